/*
 * Lets the user pick contacts into a multiselect text field and returns their IDs to the caller.
 * IDs passed in EXTRA_EXCLUDE_IDS seed selectedIds. That one list both hides people in the
 * embedded InviteeSelectionFragment and becomes the EXTRA_CONTACT_IDS result. A tap in the
 * fragment calls onContactPicked, which adds an item and an ID. Removing an item through
 * MultipickerChangesListener drops the ID again, and each change pushes the whole list to the
 * fragment. The field's last path text goes to the shared SearchHandler, and the submit menu item
 * or a done key ends the activity with RESULT_OK.
 */
package com.syteza.wtalk.ui.contactlist;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.callengine.utils.Utils;
import com.syteza.pickers.UserMultiselectText;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.databinding.ActivityContactSelectionBinding;
import com.syteza.wtalk.picasso.PicassoSupplier;
import com.syteza.wtalk.ui.search.SearchHandler;
import com.syteza.wtalk.utils.AvatarUtils;
import com.syteza.wtalk.syteza_api.SytezaContactsManager;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class ContactSelectionActivity extends AppCompatActivity implements InviteeSelectionFragment.ContactPicker {

	private static final Logger log = LoggerFactory.getLogger(ContactSelectionActivity.class);

	public static final String PEOPLE_FRAGMENT_TAG = "people_fragment";

	/**
	 * EXTRA_ACCOUNT_ID, EXTRA_EXCLUDE_IDS and EXTRA_INCLUDE_HIDDEN are read in onCreate;
	 * EXTRA_CONTACT_IDS is only written, as the result of submitResults.
	 */
	public static final String EXTRA_ACCOUNT_ID = "extra.account.id";
	public static final String EXTRA_CONTACT_IDS = "extra.contact.id";
	public static final String EXTRA_EXCLUDE_IDS = "extra.exclude.ids";
	public static final String EXTRA_INCLUDE_HIDDEN = "extra.include.hidden";
	public static final int REQUEST_CODE = 2431;
	private ActivityContactSelectionBinding binding;
	private final InviteeSelectionFragment peopleFragment = new InviteeSelectionFragment();
	/**
	 * Holds the IDs shown as selected and hidden from the list. It starts with the excluded IDs
	 * and is returned in full on submit, so a caller's excluded IDs come back in the result unless
	 * the user removes them.
	 */
	private final List<String> selectedIds = new ArrayList<>();
	private SearchHandler searchHandler;
	private final MultipickerTextWatcher mSearchTextWatcher = new MultipickerTextWatcher();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Window window = getWindow();
		// These flags turn the display on and dismiss the keyguard; a secure one asks to unlock
		// before the contacts show.
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		final Intent intent = getIntent();
		// getExcludedIds can return a fixed-size Arrays.asList view; copying it into this
		// ArrayList lets later add and remove calls work.
		selectedIds.addAll(getExcludedIds(intent));

		binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_selection);
		searchHandler = new SearchHandler();
		binding.setHandler(searchHandler);
		// EXTRA_INCLUDE_HIDDEN defaults to true, so without the extra the seeded IDs are restored
		// as items in the field.
		initMultipicker(intent.getBooleanExtra(EXTRA_INCLUDE_HIDDEN, true));

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// The fragment is set up right after the add transaction is committed. The picker, search
		// handler, account and hidden IDs all go through the same instance held in peopleFragment.
		addListFragment(getPeopleFragment());
		final String accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID);
		final InviteeSelectionFragment inviteeSelectionFragment = getPeopleFragment();
		inviteeSelectionFragment.setContactPicker(this);
		inviteeSelectionFragment.setSearchHandler(searchHandler);
		// With a blank or absent account ID the adapter's account stays unset, and its filter then
		// lets contacts of any account through.
		if (StringUtils.isNotBlank(accountId)) {
			inviteeSelectionFragment.updateAccount(accountId);
			log.info("account filter applied");
		} else {
			log.warn("account filter missed");
		}
		if (selectedIds != null) {
			inviteeSelectionFragment.updateHiddenPeople(selectedIds);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add_subject, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// home acts like back, so the activity finishes without calling setResult; submit returns
		// the selection.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		case R.id.submit:
			submitResults();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void submitResults() {
		Intent result = new Intent();
		// Every ID still in selectedIds is sent in insertion order, including those seeded from
		// EXTRA_EXCLUDE_IDS; an empty selection gives an empty array.
		result.putExtra(EXTRA_CONTACT_IDS, selectedIds.toArray(new String[0]));
		setResult(RESULT_OK, result);
		finish();
	}

	private void initMultipicker(boolean showHiddenPeople) {
		final UserMultiselectText userMultiselectText = getUserMultiselectText();
		// The listener supplies avatar loading and reports removed or restored items back to this
		// activity.
		userMultiselectText.init(true, new MultipickerChangesListener());
		userMultiselectText.setEnabled(true);
		userMultiselectText.addTextChangedListener(mSearchTextWatcher);
		userMultiselectText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
				if (Utils.isDoneAction(actionId, event)) {
					submitResults();
				}
				// Returning false leaves the editor's default handling of the action in place
				// after submitting.
				return false;
			}
		});
		if (showHiddenPeople) {
			restoreMultipickerItems(selectedIds);
		}
	}

	private UserMultiselectText getUserMultiselectText() {
		return binding.userMultiSelectView;
	}

	private void addToSelected(String userId) {
		log.info("add to hidden: {}", userId);
		// There is no duplicate check: an ID picked twice appears twice, and each List.remove call
		// drops one occurrence.
		selectedIds.add(userId);
		updateHiddenPeople();
	}

	private void removeFromSelected(final String userId) {
		selectedIds.remove(userId);
		updateHiddenPeople();
	}

	private void updateHiddenPeople() {
		log.info("updateHiddenPeople");
		getPeopleFragment().updateHiddenPeople(selectedIds);
	}

	protected void addListFragment(final InviteeSelectionFragment fragment) {
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.people_fragment_holder, fragment, PEOPLE_FRAGMENT_TAG)
				.commit();
	}

	private List<String> getExcludedIds(final Intent intent) {
		List<String> result;
		if (intent.hasExtra(EXTRA_EXCLUDE_IDS)) {
			String[] idsArray = intent.getStringArrayExtra(EXTRA_EXCLUDE_IDS);
			result = Arrays.asList(idsArray);
		} else {
			// Without the extra an empty immutable list is returned, so nothing is preselected.
			result = ImmutableList.of();
		}
		return result;
	}

	private void restoreMultipickerItems(final List<String> userIDs) {
		getUserMultiselectText().setText("");
		getUserMultiselectText().addTextChangedListener(mSearchTextWatcher);
		final SytezaContactsManager sytezaContactsManager = WTalkApplication.getWTalkContext().getSytezaContactsManager();

		ListenableFuture<List<Optional<SytezaContact>>> contactsFuture = sytezaContactsManager.tryFindContacts(userIDs);

		final FutureCallback<List<Optional<SytezaContact>>> addingMultipickerItemsCallback = new FutureCallback<List<Optional<SytezaContact>>>() {
			@Override
			public void onSuccess(final List<Optional<SytezaContact>> optionalContacts) {
				// Optional.presentInstances skips absent entries, so only IDs that resolved to a
				// contact become items in the field.
				getUserMultiselectText().addAll(ImmutableList.copyOf(Optional.presentInstances(optionalContacts)));
			}

			@Override
			public void onFailure(final Throwable t) {
				Timber.wtf(t, "failed to get invitees info ");
			}
		};

		Futures.addCallback(contactsFuture, addingMultipickerItemsCallback, GuiThreadExecutor.getInstance());
	}

	@Override
	public void onContactPicked(final SytezaContact lastExposedUser) {
		// A null pick is ignored; otherwise the item is added to the field first, then its ID is
		// added and the hidden list refreshed.
		if (lastExposedUser != null) {
			getUserMultiselectText().addItem(lastExposedUser);
			addToSelected(lastExposedUser.getUserId());
		}
	}

	private class MultipickerTextWatcher implements TextWatcher {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only the field's last path text is used as the query, whatever the rest of the field
			// holds.
			String query = getUserMultiselectText().getLastPathText().toString();
			searchHandler.onQueryTextChange(query);
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

		public void afterTextChanged(Editable s) { }
	}

	private class MultipickerChangesListener implements UserMultiselectText.MultiSelectTextListener {

		@Override
		public Picasso getPicasso() {
			return PicassoSupplier.getPicasso();
		}

		@Override
		public RequestCreator createPicassoRequest(final String avatarUrl) {
			return AvatarUtils.createRequest(avatarUrl);
		}

		@Override
		public void cancelRequest(final ImageView target) {
			getPicasso().cancelRequest(target);
		}

		@Override
		public void onUserRemoved(final String userId, final String email) {
			// An item with a blank user ID is not removed from selectedIds and does not refresh
			// the search.
			if (StringUtils.isNotBlank(userId)) {
				removeFromSelected(userId);
				// Sending the current query again refreshes the list after the hidden set has
				// changed.
				searchHandler.onQueryTextChange(getUserMultiselectText().getLastPathText().toString());
			}
		}

		@Override
		public void restoreUserItems(final List<String> userIDs, final List<String> emails) {
			// Emails are ignored; items are restored from user IDs only.
			restoreMultipickerItems(userIDs);
		}

	}

	protected InviteeSelectionFragment getPeopleFragment() {
		return peopleFragment;
	}
}
