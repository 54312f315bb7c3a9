/*
 * String extra accessor whose reads return null for a missing key unless a default is given.
 */
package com.syteza.bundles.extras;

import android.content.Intent;
import android.os.Bundle;

public class ExtraString extends ExtraBase<String> {

	public ExtraString(String name) {
		super(name);
	}

	@Override
	public String from(Intent i) {
		return i.getStringExtra(mExtraName);
	}

	@Override
	public String from(Intent i, String defaultValue) {
		// The default is used when the intent is null or the extra is absent or null.
		String value = i != null ? i.getStringExtra(mExtraName) : null;
		return value != null ? value : defaultValue;
	}
	
	@Override
	public String from(Bundle b) {
		return b.getString(mExtraName);
	}
	
	@Override
	public String from(Bundle b, String defaultValue) {
		// Bundle.getString with a default also returns the default when the key maps to null, so
		// it behaves like the intent variant.
		return b.getString(mExtraName, defaultValue);
	}
	
	@Override
	public void to(Intent i, String value) {
		// Null is stored as an explicit null extra, not skipped.
		i.putExtra(mExtraName, value);		
	}

	@Override
	public void to(Bundle b, String value) {
		b.putString(mExtraName, value);		
	}	
}
