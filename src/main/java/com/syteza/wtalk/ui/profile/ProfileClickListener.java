/*
 * Profile screen actions; email, phone and location callbacks receive the clicked value.
 */
package com.syteza.wtalk.ui.profile;

public interface ProfileClickListener {

    void onCall();

    void onEmail(String email);

    void onPhone(String phone);

    void onLocation(String location);

    void onSettings();

    void onLogout();
}
