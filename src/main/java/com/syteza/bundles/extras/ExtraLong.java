/*
 * Long extra accessor whose readers without a default tell a missing key (null) apart from a
 * stored value.
 */
package com.syteza.bundles.extras;

import android.content.Intent;
import android.os.Bundle;

public class ExtraLong extends ExtraBase<Long> {

	public ExtraLong(String name) {
		super(name);
	}

	@Override
	public Long from(Intent i) {
		return i.hasExtra(mExtraName) ? i.getLongExtra(mExtraName, 0) : null;
	}

	@Override
	public Long from(Intent i, Long defaultValue) {
		// A null default throws on unboxing, because getLongExtra takes a primitive long.
		return i.getLongExtra(mExtraName, defaultValue);
	}

	@Override
	public Long from(Bundle b) {
		return b.containsKey(mExtraName) ? b.getLong(mExtraName) : null;
	}
	
	@Override
	public Long from(Bundle b, Long defaultValue) {
		return b.getLong(mExtraName, defaultValue);
	}
	
	@Override
	public void to(Intent i, Long value) {
		// Null values are not stored, so an absent value stays absent.
		if (value != null)
			i.putExtra(mExtraName, value);
	}

	@Override
	public void to(Bundle b, Long value) {
		if (value != null)
			b.putLong(mExtraName, value);		
	}	
}
