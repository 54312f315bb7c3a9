/*
 * Boolean extra accessor whose readers without a default return null, not false, when the key is
 * absent.
 */
package com.syteza.bundles.extras;

import android.content.Intent;
import android.os.Bundle;

public class ExtraBoolean extends ExtraBase<Boolean> {

	public ExtraBoolean(String name) {
		super(name);
	}

	@Override
	public Boolean from(Intent i) {
		return i.hasExtra(mExtraName) ? i.getBooleanExtra(mExtraName, false) : null;
	}

	@Override
	public Boolean from(Intent i, Boolean defaultValue) {
		// The Boolean default is unboxed for getBooleanExtra, so it must not be null.
		return i.getBooleanExtra(mExtraName, defaultValue);
	}

	@Override
	public Boolean from(Bundle b) {
		return b.containsKey(mExtraName) ? b.getBoolean(mExtraName, false) : null;
	}
	
	@Override
	public Boolean from(Bundle b, Boolean defaultValue) {
		return b.getBoolean(mExtraName, defaultValue);
	}
	
	@Override
	public void to(Intent i, Boolean value) {
		// Null means nothing is written, and any extra already stored under this name is left as
		// it is.
		if (value != null)
			i.putExtra(mExtraName, value);
	}

	@Override
	public void to(Bundle b, Boolean value) {
		if (value != null)
			b.putBoolean(mExtraName, value);		
	}	
}
