/*
 * Abstract typed key for one named extra. Subclasses read and write that key in an Intent or a
 * Bundle and can fall back to a default.
 */
package com.syteza.bundles.extras;

import android.content.Intent;
import android.os.Bundle;

abstract public class ExtraBase<T> {

	protected final String mExtraName;

	public ExtraBase(String name) {
		mExtraName = name;
	}

	public String getName() { return mExtraName; }

	abstract public T from(Intent i);

	abstract public T from(Intent i, T defaultValue);
	
	abstract public T from(Bundle b);

	abstract public T from(Bundle b, T defaultValue);
	
	abstract public void to(Intent i, T value);	

	abstract public void to(Bundle b, T value);	
}
