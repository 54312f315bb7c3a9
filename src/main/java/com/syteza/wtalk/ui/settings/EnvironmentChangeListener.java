/*
 * Callback for an environment choice, given the radio group and checked id.
 */
package com.syteza.wtalk.ui.settings;

import android.widget.RadioGroup;

public interface EnvironmentChangeListener {

	void onEnvironmentSelected(RadioGroup group, int checkedId);
}
