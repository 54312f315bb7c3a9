/*
 * Filters the same way as DiscriminatingContactAdapter but wraps contacts as
 * SugestingSytezaContactItemModel, so markAsSuggested can flag chosen IDs and their compareTo
 * ranks them first.
 */
package com.syteza.wtalk.ui.contactlist;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.wtalk.ui.listviewutils.ListItemClickListener;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.List;

public class SuggestingContactAdapter extends DiscriminatingContactAdapter {
    public SuggestingContactAdapter(final ListItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    public void addContacts(final List<SytezaContact> newContacts) {
        // New models start unsuggested, so markAsSuggested must be called after adding for flags
        // to apply.
        addItems(ImmutableList.copyOf(Iterables.<SytezaContact, SytezaContactItemModel>transform(newContacts, SugestingSytezaContactItemModel.TO_MODEL)));
    }

    @Override
    public void removeContacts(final List<SytezaContact> removedContacts) {
        removeItems(ImmutableList.copyOf(Iterables.<SytezaContact, SytezaContactItemModel>transform(removedContacts, SugestingSytezaContactItemModel.TO_MODEL)));
    }

    public void markAsSuggested(final List<String> suggested) {
        for (SytezaContactItemModel model : getRawContactList()) {
            if (model instanceof SugestingSytezaContactItemModel) {
                ((SugestingSytezaContactItemModel) model).setSuggested(suggested.contains(model.getData().getId()));
            }
        }
        // notifyDataSetChanged runs once, after all flags are set.
        notifyDataSetChanged();
    }

}
