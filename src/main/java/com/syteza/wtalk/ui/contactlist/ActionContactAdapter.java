/*
 * Shows contacts in the action item layout in place of both of ContactAdapter's layouts, whatever
 * the listener's selectable() flag says; filtering and the contact list come from the parent.
 */
package com.syteza.wtalk.ui.contactlist;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ViewContactActionListItemBinding;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;
import com.syteza.wtalk.ui.mainscreen.ContactActionClickListener;

public class ActionContactAdapter extends ContactAdapter {

	public ActionContactAdapter(ContactActionClickListener itemClickListener) {
		super(itemClickListener);
	}

	@Override
	public BindableRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored and every row uses the action layout, which is why onBindViewHolder
		// can always cast to ViewContactActionListItemBinding.
		return new BindableRecyclerViewHolder(inflateActionItemView(parent));
	}

	@Override
	public void onBindViewHolder(BindableRecyclerViewHolder holder, int position) {
		((ViewContactActionListItemBinding) holder.getBinding()).setContact(getList().get(position));
	}

	@SuppressWarnings("unchecked")
	private View inflateActionItemView(ViewGroup parent) {
		ViewContactActionListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_contact_action_list_item, parent, false);
		// The constructor only accepts a ContactActionClickListener, so this cast holds as long as
		// getItemClickListener returns that listener.
		binding.setClick((ContactActionClickListener) getItemClickListener());
		return binding.getRoot();
	}
}
