/*
 * Wraps a contact as a selectable list row model, exposing display fields, call availability and
 * an order taken from the contact's own comparison. The static functions convert contacts to
 * models and back for Guava transforms, and the nested predicate filters rows by name or title
 * text.
 */
package com.syteza.wtalk.ui.contactlist;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.ui.listviewutils.SelectableItemModel;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Equality covers the superclass fields plus status, and the sorted adapters use equals to decide
 * whether two rows are the same.
 */
@EqualsAndHashCode(callSuper = true)
public class SytezaContactItemModel extends SelectableItemModel<SytezaContact> implements Comparable<SytezaContactItemModel> {

    public static final Function<SytezaContact, SytezaContactItemModel> TO_MODEL = new Function<SytezaContact, SytezaContactItemModel>() {
        @Override
        public SytezaContactItemModel apply(SytezaContact input) {
            // The status string is the contact's email, so two models of the same contact built
            // this way share the same status.
            return new SytezaContactItemModel(input, input.getEmail());
        }
    };

    public static final Function<SytezaContactItemModel, SytezaContact> GET_CONTACT = new Function<SytezaContactItemModel, SytezaContact>() {
        @Override
        public SytezaContact apply(SytezaContactItemModel input) {
            return input.getData();
        }
    };

    @Getter
    private final String status;

    public SytezaContactItemModel(SytezaContact data, String status) {
        super(data);
        this.status = status;
    }

    public boolean isCallAvailable() {
        // isInstalled always returns true, so this reduces to the contact not being the current
        // user.
        return isInstalled() && !isMe();
    }

    public String getDisplayName() {
        return getData().getDisplayName();
    }

    public String getAvatarUrl() {
        return getData().getAvatarUrl();
    }

    public boolean isAvatarProvided() {
        return StringUtils.isNotBlank(getData().getAvatarUrl());
    }

    public boolean isInvited() {
        return true;
    }

    public boolean isInstalled() {
        return true;
    }

    @Override
    public int compareTo(SytezaContactItemModel item) {
        // Ordering delegates entirely to SytezaContact.compareTo, so the sorted adapter list
        // follows the contact's own order.
        return this.getData().compareTo(item.getData());
    }

    public boolean isMe() {
        // Compares the session's own id against the contact id by calling equals on the session
        // id.
        return WTalkApplication.getWTalkContext().getSession().getMyId().equals(getData().getId());
    }

    public static class SytezaContactItemPredicate implements Predicate<SytezaContactItemModel> {

        private final String text;
        private Locale defaultLocale = Locale.getDefault();

        public SytezaContactItemPredicate(String text) {
            this.text = text;
        }

        @Override
        public boolean apply(SytezaContactItemModel input) {
            // A blank filter matches every row; otherwise the row matches when its display name,
            // or its title if data and title are non-null, contains the text ignoring case in the
            // default locale, e.g. "ann" matches "Joanna".
            return StringUtils.isBlank(text)
                    || input.getDisplayName().toLowerCase(defaultLocale)
                    .contains(text.toLowerCase(defaultLocale))
                    || (input.getData() != null && input.getData().getTitle() != null && input.getData().getTitle()
                    .toLowerCase(defaultLocale).contains(text.toLowerCase(defaultLocale)));
        }
    }
}
