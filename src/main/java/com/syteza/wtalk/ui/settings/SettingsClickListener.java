/*
 * Logout callback; both settings fragments implement it and bind themselves to it.
 */
package com.syteza.wtalk.ui.settings;

public interface SettingsClickListener {

    void doLogout();

}
