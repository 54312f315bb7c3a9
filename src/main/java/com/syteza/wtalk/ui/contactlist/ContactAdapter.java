/*
 * Turns SytezaContact lists into SytezaContactItemModel rows and binds them into one of two
 * data-binding layouts for a RecyclerView. Adding or removing contacts maps each one through
 * SytezaContactItemModel.TO_MODEL and hands the models to the filterable base adapter. Text
 * filtering uses SytezaContactItemModel.SytezaContactItemPredicate. View creation and binding both
 * read the listener's selectable() flag, so the two must agree.
 */
package com.syteza.wtalk.ui.contactlist;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ViewContactListItemBinding;
import com.syteza.wtalk.databinding.ViewSelectableListContactItemBinding;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;
import com.syteza.wtalk.ui.listviewutils.FilterableRecycleAdapter;
import com.syteza.wtalk.ui.listviewutils.ListItemClickListener;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Recycler adapter over SytezaContactItemModel. The listener's selectable() flag picks which of the
 * two item layouts is used.
 */
public class ContactAdapter extends FilterableRecycleAdapter<SytezaContactItemModel, BindableRecyclerViewHolder> {

	private static final Logger log = LoggerFactory.getLogger(ContactAdapter.class);

	public ContactAdapter(ListItemClickListener itemClickListener) {
		super(SytezaContactItemModel.class, itemClickListener);
	}

	public void addContacts(List<SytezaContact> newContacts) {
		// Iterables.transform is a lazy view, so ImmutableList.copyOf is what runs TO_MODEL once
		// per contact here; copyOf rejects null elements with a NullPointerException.
		addItems(ImmutableList.copyOf(Iterables.<SytezaContact, SytezaContactItemModel>transform(newContacts, SytezaContactItemModel.TO_MODEL)));
	}

	public void removeContacts(List<SytezaContact> removedContacts) {
		removeItems(ImmutableList.copyOf(Iterables.<SytezaContact, SytezaContactItemModel>transform(removedContacts, SytezaContactItemModel.TO_MODEL)));
	}

	@Override
	public BindableRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored: only selectable() picks the layout, and the same listener is set as
		// the click handler on every inflated row.
		return getItemClickListener().selectable() ? new BindableRecyclerViewHolder(inflateSelectableItemView(parent)) : new BindableRecyclerViewHolder(inflateItemView(parent));
	}

	private View inflateSelectableItemView(ViewGroup parent) {
		ViewSelectableListContactItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_selectable_list_contact_item, parent, false);
		binding.setClick(getItemClickListener());
		return binding.getRoot();
	}

	private View inflateItemView(ViewGroup parent) {
		ViewContactListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_contact_list_item, parent, false);
		binding.setClick(getItemClickListener());
		return binding.getRoot();
	}

	@Override
	public void onBindViewHolder(BindableRecyclerViewHolder holder, int position) {
		// selectable() must return the same value here as when the holder was created, otherwise
		// the binding is cast to the wrong type and a ClassCastException is thrown.
		if (getItemClickListener().selectable()) {
			((ViewSelectableListContactItemBinding) holder.getBinding()).setContact(getList().get(position));
		} else {
			((ViewContactListItemBinding) holder.getBinding()).setContact(getList().get(position));
		}
	}

	@Override
	protected Predicate<? super SytezaContactItemModel> getFilterPredicate(String constraint) {
		// A new predicate is built for each constraint; subclasses add further conditions by
		// combining with this one.
		return new SytezaContactItemModel.SytezaContactItemPredicate(constraint);
	}
}
