/*
 * Lists a contact's details as icon-labelled groups. initGroups takes the deduplicated emails from
 * the contact's profiles plus its single phone and single location, drops blank values, and adds
 * one ContactInfoGroup per non-empty kind in the order email, phone, location. Each group carries
 * its own nested adapter and a click action that forwards the chosen value to the matching
 * ProfileClickListener method. Every row uses one layout and is bound to its group through data
 * binding.
 */
package com.syteza.wtalk.ui.profile;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.syteza.callengine.utils.Utils;
import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ViewProfileGroupBinding;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;
import com.syteza.wtalk.syteza_api.struct.Profile;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContactInfoAdapter extends RecyclerView.Adapter<BindableRecyclerViewHolder> {

    private final List<ContactInfoGroup> groups = new ArrayList<>();
    private final ProfileClickListener profileClickListener;

    public ContactInfoAdapter(ProfileClickListener profileClickListener) {
        this.profileClickListener = profileClickListener;
    }

    /**
     * These actions read profileClickListener when a click happens, not when they are created, so
     * they see the listener the constructor assigned even though field initializers run before the
     * constructor body.
     */
    private final Function<String, Void> emailClickAction = new Function<String, Void>() {
        @Override
        public Void apply(String input) {
            profileClickListener.onEmail(input);
            return Utils.VOID;
        }
    };

    private final Function<String, Void> phoneClickAction = new Function<String, Void>() {
        @Override
        public Void apply(String input) {
            profileClickListener.onPhone(input);
            return Utils.VOID;
        }
    };

    private final Function<String, Void> locationClickAction = new Function<String, Void>() {
        @Override
        public Void apply(String input) {
            profileClickListener.onLocation(input);
            return Utils.VOID;
        }
    };

    /**
     * Groups are appended, not replaced, so calling this again adds a second set of rows; each
     * copyOf evaluates the lazy filtered view once.
     */
    public void initGroups(SytezaContact contact) {
        List<String> emails = ImmutableList.copyOf(getEmails(contact));
        if (!emails.isEmpty()) {
            ContactInfoGroup emailsGroup = new ContactInfoGroup(R.drawable.ic_mail_gray, emails, emailClickAction);
            groups.add(emailsGroup);
        }

        List<String> phones = ImmutableList.copyOf(getPhones(contact));
        if (!phones.isEmpty()) {
            ContactInfoGroup phonesGroup = new ContactInfoGroup(R.drawable.ic_call_gray, phones, phoneClickAction);
            groups.add(phonesGroup);
        }

        List<String> locations = ImmutableList.copyOf(getLocations(contact));
        if (!locations.isEmpty()) {
            ContactInfoGroup locationsGroup = new ContactInfoGroup(R.drawable.ic_pin_gray, locations, locationClickAction);
            groups.add(locationsGroup);
        }

        notifyDataSetChanged();
    }

    private static Iterable<String> getEmails(SytezaContact contact) {
        // ImmutableSet drops repeated emails, keeps first-seen order and rejects null elements, so
        // GET_EMAIL must not yield null for any profile.
        return filterBlankValues(ImmutableSet.copyOf(Iterables.transform(contact.getProfiles(), Profile.GET_EMAIL)));
    }

    private static Iterable<String> getPhones(SytezaContact contact) {
        // Wrapping the single nullable phone yields zero or one value: null becomes absent and is
        // dropped, a blank string is removed by the filter, and a value such as +123 stays as a
        // one-item list.
        return filterBlankValues(Optional.presentInstances(ImmutableList.<Optional<String>>of(Optional.fromNullable(contact.getPhone()))));
    }

    private static Iterable<String> getLocations(SytezaContact contact) {
        return filterBlankValues(Optional.presentInstances(ImmutableList.<Optional<String>>of(Optional.fromNullable(contact.getLocation()))));
    }

    /**
     * isNotBlank is false for null, empty and whitespace-only strings.
     */
    private static final Predicate<String> IS_NOT_BLANK = new Predicate<String>() {
        @Override
        public boolean apply(String input) {
            return StringUtils.isNotBlank(input);
        }
    };

    private static Iterable<String> filterBlankValues(Iterable<String> list) {
        return Iterables.filter(list, IS_NOT_BLANK);
    }

    @Override
    public BindableRecyclerViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        return new BindableRecyclerViewHolder(inflateView(viewGroup));
    }

    private View inflateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ViewProfileGroupBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_profile_group, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onBindViewHolder(BindableRecyclerViewHolder viewHolder, int position) {
        ContactInfoGroup group = groups.get(position);
        // The cast holds because every holder comes from onCreateViewHolder, which always inflates
        // view_profile_group.
        ViewProfileGroupBinding binding = (ViewProfileGroupBinding) viewHolder.getBinding();
        binding.setGroup(group);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
