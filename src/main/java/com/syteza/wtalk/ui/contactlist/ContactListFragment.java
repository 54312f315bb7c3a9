/*
 * Loads the current user's contacts once, at construction, and feeds them into a ContactAdapter
 * after narrowing them with a predicate that each subclass supplies. The contacts manager's
 * callback runs on the GUI thread executor. The fragment registers itself as a manager listener
 * only between onResume and onPause.
 */
package com.syteza.wtalk.ui.contactlist;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.ui.listviewutils.FilterableAdapterBase;
import com.syteza.wtalk.ui.listviewutils.FilterableRecycleAdapter;
import com.syteza.wtalk.ui.listviewutils.SelectableListFragment;
import com.syteza.wtalk.syteza_api.SytezaContactsManager;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public abstract class ContactListFragment extends SelectableListFragment<SytezaContact, SytezaContactItemModel> {

	private static final Logger log = LoggerFactory.getLogger(ContactListFragment.class);
	private final SytezaContactsManager sytezaContactsManager;

	public ContactListFragment() {
		this.sytezaContactsManager = WTalkApplication.getWTalkContext().getSytezaContactsManager();
		// The fetch starts in the constructor, so every instance sends one getMyContacts request
		// as soon as it is created.
		pullContacts();
	}

	protected SytezaContactsManager getSytezaContactsManager() {
		return sytezaContactsManager;
	}

	@Override
	public void onResume() {
		super.onResume();
		sytezaContactsManager.addListener(this);
	}

	@Override
	public void onPause() {
		// Unregistering before super.onPause mirrors onResume, so the manager holds this fragment
		// only while it is resumed.
		sytezaContactsManager.removeListener(this);
		super.onPause();
	}

	@Override
	protected FilterableRecycleAdapter createAdapter() {
		return new ContactAdapter(this);
	}

	private void pullContacts() {
		sytezaContactsManager.getMyContacts(new FutureCallback<List<SytezaContact>>() {
			@Override
			public void onSuccess(final List<SytezaContact> result) {
				updateList(result);
			}

			@Override
			public void onFailure(final Throwable t) {
				// On failure the list stays as it was; the error is only logged.
				Timber.wtf(t, "failed to get contacts ");
			}
		}, getGuiThreadExecutor());
	}

	@Override
	protected void updateList(List<SytezaContact> contacts) {
		FilterableAdapterBase adapter = getAdapter();
		// Adapters that are not a ContactAdapter are skipped silently, and contacts are appended
		// through addContacts rather than replacing the current list.
		if (adapter instanceof ContactAdapter) {
			ContactAdapter contactAdapter = (ContactAdapter) adapter;
			contactAdapter.addContacts(ImmutableList.copyOf(Iterables.filter(contacts, getFilterPredicate())));
		}
	}

	protected abstract Predicate<SytezaContact> getFilterPredicate();
}
