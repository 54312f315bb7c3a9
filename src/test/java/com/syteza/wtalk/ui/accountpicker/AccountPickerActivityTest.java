/*
 * Opens AccountPickerActivity after signing in, with an account preselected through EXTRA_ACCOUNT,
 * and waits for the list to load from the server. It then taps the first row and checks that the
 * activity finishes with RESULT_OK and that account id in its result intent.
 */
package com.syteza.wtalk.ui.accountpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.UiTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountPickerActivityTest {

    /**
     * Opened from the new-meeting form with the preselected account: lists the user's accounts
     * and returns the one tapped.
     */
    @Test
    public void picksAnAccount() throws Exception {
        UiTests.signIn();
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountPickerActivity.class);
        intent.putExtra(AccountPickerActivity.EXTRA_ACCOUNT, "IEAAAAAB");
        final AccountPickerActivity activity = Robolectric.buildActivity(AccountPickerActivity.class, intent).setup().get();

        final RecyclerView list = activity.findViewById(R.id.account_list);
        // The adapter fills only after the fetch, so the main looper runs until it has rows;
        // layOut then creates the row views that shows and getChildAt read.
        UiTests.await("the accounts", () -> list.getAdapter().getItemCount() > 0);
        UiTests.layOut(list);
        assertTrue(UiTests.shows(list, "Example Team"));

        // The result below is compared against IEAAAAAB, so the first laid-out row must be that
        // account.
        list.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("IEAAAAAB", shadowOf(activity).getResultIntent().getStringExtra(AccountPickerActivity.EXTRA_ACCOUNT));
    }
}
