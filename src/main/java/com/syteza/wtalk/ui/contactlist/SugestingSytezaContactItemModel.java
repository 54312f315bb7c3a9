/*
 * Contact item model with a suggested flag that sorts suggested items ahead of all others, using
 * the parent ordering within each group.
 */
package com.syteza.wtalk.ui.contactlist;

import com.google.common.base.Function;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

class SugestingSytezaContactItemModel extends SytezaContactItemModel {

	public static final Function<SytezaContact, SytezaContactItemModel> TO_MODEL = new Function<SytezaContact, SytezaContactItemModel>() {
		@Override
		public SytezaContactItemModel apply(SytezaContact input) {
			// The contact's email is passed as the model's status.
			return new SugestingSytezaContactItemModel(input, input.getEmail());
		}
	};

	private boolean suggested;

	public SugestingSytezaContactItemModel(final SytezaContact data, final String status) {
		super(data, status);
	}

	public boolean isSuggested() {
		return suggested;
	}

	public void setSuggested(final boolean suggested) {
		this.suggested = suggested;
		// notifyChange is called on every set, even when the value does not change.
		notifyChange();
	}

	@Override
	public int compareTo(final SytezaContactItemModel other) {
		int result;
		// Example: suggested A against unsuggested B gives -1, and B against A gives 1, so A sorts
		// first; two suggested or two unsuggested items fall back to super.compareTo.
		if (isSuggested()) {
			if (other instanceof SugestingSytezaContactItemModel && ((SugestingSytezaContactItemModel) other).isSuggested()) {
				result = super.compareTo(other);
			} else {
				result = -1;
			}
		} else {
			if (other instanceof SugestingSytezaContactItemModel && ((SugestingSytezaContactItemModel) other).isSuggested()) {
				result = 1;
			} else {
				result = super.compareTo(other);
			}
		}
		return result;
	}
}
