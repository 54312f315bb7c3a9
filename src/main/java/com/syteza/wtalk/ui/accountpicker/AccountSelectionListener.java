/*
 * Receives the account a user picked from an account list row.
 */
package com.syteza.wtalk.ui.accountpicker;

import com.syteza.wtalk.syteza_api.struct.SytezaAccount;

public interface AccountSelectionListener {

    void onAccountSelected(SytezaAccount sytezaAccount);
}
