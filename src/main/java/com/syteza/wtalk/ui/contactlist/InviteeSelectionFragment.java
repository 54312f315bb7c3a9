/*
 * Lists contacts that can be invited: people other than the current user who are neither bots nor
 * deleted. Clicks go to an optional ContactPicker. The hidden IDs and the account ID are pushed
 * into this fragment's DiscriminatingContactAdapter.
 */
package com.syteza.wtalk.ui.contactlist;

import android.support.v4.app.Fragment;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.ui.listviewutils.FilterableRecycleAdapter;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InviteeSelectionFragment extends ContactListFragment {
	private static final Logger log = LoggerFactory.getLogger(InviteeSelectionFragment.class);

	/**
	 * Implemented by the host that collects picks; ContactSelectionActivity registers itself here.
	 */
	public interface ContactPicker {

		void onContactPicked(SytezaContact lastExposedUser);
	}

	private ContactPicker contactPicker;

	public void setContactPicker(final ContactPicker contactPicker) {
		this.contactPicker = contactPicker;
	}

	@Override
	protected void handleClick(final SytezaContact contact) {
		log.info("{} ({}) is selected", contact.getId(), contact.getDisplayName());
		// With no picker set, a click is only logged.
		if (contactPicker != null) {
			contactPicker.onContactPicked(contact);
		}
	}

	@Override
	protected FilterableRecycleAdapter createAdapter() {
		// updateHiddenPeople and updateAccount cast the adapter to DiscriminatingContactAdapter,
		// so an override here must keep returning that type.
		return new DiscriminatingContactAdapter(this);
	}

	@Override
	protected Predicate<SytezaContact> getFilterPredicate() {
		// Predicates.and stops at the first failing check, so a contact is kept only if it is a
		// person and none of the other three checks match it.
		return Predicates.and(
				SytezaContact.IS_PERSON,
				Predicates.not(SytezaContact.IS_ME),
				Predicates.not(SytezaContact.IS_BOT),
				Predicates.not(SytezaContact.IS_DELETED)
		);
	}

	/**
	 * Resets the support fragment's child fragment manager via reflection after detach.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// The name must match the private field in the support Fragment. If it is missing, the
			// exception goes to Reaction.stub and detach still completes.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			Reaction.stub(e);
		} catch (IllegalAccessException e) {
			Reaction.stub(e);
		}
	}

	public void updateHiddenPeople(Iterable<String> hiddenPeople) {
		((DiscriminatingContactAdapter) getAdapter()).setHiddenPeople(hiddenPeople);
	}

	public void updateAccount(String accountId) {
		((DiscriminatingContactAdapter) getAdapter()).setAccountId(accountId);
	}
}
