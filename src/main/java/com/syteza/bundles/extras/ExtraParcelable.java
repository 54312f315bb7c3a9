/*
 * Parcelable extra accessor for type T, where a missing key and a stored null both read as null.
 */
package com.syteza.bundles.extras;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

public class ExtraParcelable<T extends Parcelable> extends ExtraBase<T> {

	public ExtraParcelable(String name) {
		super(name);
	}

	@Override
	public T from(Intent i) {
		return i.getParcelableExtra(mExtraName);
	}

	@Override
	public T from(Intent i, T defaultValue) {
		T res = i.getParcelableExtra(mExtraName);
		// The default replaces both a missing key and a stored null.
		return res != null ? res : defaultValue;
	}
	
	@Override
	public T from(Bundle b) {
		return b.getParcelable(mExtraName);
	}
	
	@Override
	public T from(Bundle b, T defaultValue) {
		T res = b.getParcelable(mExtraName);
		return res != null ? res : defaultValue;
	}
	
	@Override
	public void to(Intent i, T value) {
		// Unlike the primitive accessors, this writes a null value under the name instead of
		// skipping it.
		i.putExtra(mExtraName, value);		
	}

	@Override
	public void to(Bundle b, T value) {
		b.putParcelable(mExtraName, value);		
	}	
}
