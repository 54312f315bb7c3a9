/*
 * Integer extra accessor whose readers without a default return null rather than 0 when the key is
 * missing.
 */
package com.syteza.bundles.extras;

import android.content.Intent;
import android.os.Bundle;

public class ExtraInteger extends ExtraBase<Integer> {

	public ExtraInteger(String name) {
		super(name);
	}

	@Override
	public Integer from(Intent i) {
		// The 0 fallback is never used for a missing key because hasExtra is tested first.
		return i.hasExtra(mExtraName) ? i.getIntExtra(mExtraName, 0) : null;
	}

	@Override
	public Integer from(Intent i, Integer defaultValue) {
		return i.getIntExtra(mExtraName, defaultValue);
	}

	@Override
	public Integer from(Bundle b) {
		return b.containsKey(mExtraName) ? b.getInt(mExtraName, 0) : null;
	}
	
	@Override
	public Integer from(Bundle b, Integer defaultValue) {
		return b.getInt(mExtraName, defaultValue);
	}
	
	@Override
	public void to(Intent i, Integer value) {
		// A null value is skipped, since unboxing it for putExtra would throw.
		if (value != null)
			i.putExtra(mExtraName, value.intValue());
	}

	@Override
	public void to(Bundle b, Integer value) {
		if (value != null)
			b.putInt(mExtraName, value);		
	}	
}
