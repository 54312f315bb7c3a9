/*
 * Row model for the account picker list that holds one account and whether its row is the chosen
 * one. Each setter calls notifyChange, so any views bound to it refresh.
 */
package com.syteza.wtalk.ui.accountpicker;

import android.databinding.BaseObservable;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.syteza.wtalk.syteza_api.struct.SytezaAccount;

public class AccountListItemModel extends BaseObservable {

    /**
     * Wraps a SytezaAccount in a new, unselected row model; the adapter uses this to build its
     * list.
     */
    public static final Function<SytezaAccount, AccountListItemModel> TO_MODEL = new Function<SytezaAccount, AccountListItemModel>() {
        @Override
        public AccountListItemModel apply(SytezaAccount sytezaAccount) {
            final AccountListItemModel model = new AccountListItemModel();

            model.setSytezaAccount(sytezaAccount);

            return model;
        }
    };

    private SytezaAccount sytezaAccount;
    /**
     * The adapter writes this each time the row is bound, from its own record of the selected
     * account.
     */
    private boolean selected;

    public void setSytezaAccount(SytezaAccount sytezaAccount) {
        this.sytezaAccount = sytezaAccount;

        notifyChange();
    }

    public SytezaAccount getSytezaAccount() {
        return sytezaAccount;
    }

    /**
     * Returns null when no account has been set; otherwise returns what SytezaAccount.GET_NAME
     * gives for the account.
     */
    public String getName() {
        return Optional.fromNullable(sytezaAccount)
                .transform(SytezaAccount.GET_NAME)
                .orNull();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;

        notifyChange();
    }
}
