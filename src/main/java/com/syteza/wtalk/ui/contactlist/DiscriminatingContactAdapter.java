/*
 * Adds two conditions to the contact text filter. Contacts whose IDs are in a hidden set are
 * dropped, and when an account ID is set only contacts that pass SytezaContact.BelongsToAccount
 * stay. Both conditions are rebuilt from the current fields each time getFilterPredicate is
 * called.
 */
package com.syteza.wtalk.ui.contactlist;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSet;
import com.syteza.transport.utils.Reaction;
import com.syteza.callengine.utils.Utils;
import com.syteza.wtalk.ui.listviewutils.ListItemClickListener;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscriminatingContactAdapter extends ContactAdapter {

	private static final Logger log = LoggerFactory.getLogger(DiscriminatingContactAdapter.class);

	private Set<String> hiddenPeople = ImmutableSet.of();
	private String accountId;

	public DiscriminatingContactAdapter(ListItemClickListener itemClickListener) {
		super(itemClickListener);
	}

	public void setAccountId(String accountId) {
		// Unlike setHiddenPeople, this does not reapply the filter; the new account takes effect
		// the next time getFilterPredicate is called.
		this.accountId = accountId;
	}

	public String getAccountId() {
		return accountId;
	}

	@Override
	protected Predicate<? super SytezaContactItemModel> getFilterPredicate(String constraint) {
		// Predicates.and checks in order and stops at the first false, so the text constraint is
		// tested before the hidden-ID and account checks.
		return Predicates.and(super.getFilterPredicate(constraint), getHiddenPeoplePredicate(), getAccountFilter());
	}

	public void setHiddenPeople(Iterable<String> hiddenPeople) {
		// ImmutableSet.copyOf copies and removes duplicates, so later changes to the caller's list
		// are not seen until this is called again; a null ID throws a NullPointerException.
		this.hiddenPeople = ImmutableSet.copyOf(hiddenPeople);
		applyFilterUpdates();
	}

	private Predicate<SytezaContactItemModel> getHiddenPeoplePredicate() {
		return Predicates.not(Predicates.compose(Predicates.in(hiddenPeople), new Function<SytezaContactItemModel, String>() {
			@Override
			public String apply(SytezaContactItemModel input) {
				return input.getData().getId();
			}
		}));
	}

	private Predicate<SytezaContactItemModel> getAccountFilter() {
		Predicate<SytezaContactItemModel> result;
		if (StringUtils.isNotBlank(accountId)) {
			result = Predicates.compose(new SytezaContact.BelongsToAccount(accountId), SytezaContactItemModel.GET_CONTACT);
		} else {
			log.warn("account filter is missing, {}", Utils.prettyStackTrace(Reaction.stubException("no account")));
			// Without an account every contact passes, and a stack trace is logged each time this
			// predicate is built.
			result = Predicates.alwaysTrue();
		}
		return result;
	}
}
