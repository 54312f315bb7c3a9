/*
 * Single callback asking the implementer to show personal info screen.
 */
package com.syteza.wtalk.ui.settings;

public interface PersonalInfoClickListener {
  void showPersonalInfo();
}
