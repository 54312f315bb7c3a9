/*
 * Drives the two contact pickers in Robolectric with the extras their callers send, after signing
 * in and waiting for the server's answer. The plain picker is checked for its window flags, for
 * leaving out excluded ids, for turning a tapped row into a chip and for the ids it returns on
 * submit. The suggesting picker is checked for listing the task's people, with their email, in its
 * first row.
 */
package com.syteza.wtalk.ui.contactlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.syteza.pickers.UserMultiselectText;
import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.UiTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ContactSelectionActivityTest {

    /**
     * Inviting from a call: people already in it are left out, a tapped contact becomes a chip,
     * and submit returns the chosen ids.
     */
    @Test
    public void picksAnInvitee() throws Exception {
        UiTests.signIn();
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactSelectionActivity.class);
        intent.putExtra(ContactSelectionActivity.EXTRA_EXCLUDE_IDS, new String[]{"KUAAAADG"});
        intent.putExtra(ContactSelectionActivity.EXTRA_INCLUDE_HIDDEN, false);
        intent.putExtra(ContactSelectionActivity.EXTRA_ACCOUNT_ID, "IEAAAAAB");
        final ContactSelectionActivity activity = Robolectric.buildActivity(ContactSelectionActivity.class, intent).setup().get();
        // Masking the window flags with FLAG_SHOW_WHEN_LOCKED gives 0 only when that bit is clear.
        assertEquals("not shown over the lock screen", 0,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        UiTests.await("the contacts", () -> {
            // The list is laid out again on each poll, so the check sees rows that arrived since
            // the last poll.
            UiTests.layOut(list);
            return UiTests.shows(list, "Carol Cole");
        });
        // Bob Baker is the person behind the excluded id, so his row must be absent even once the
        // list has loaded.
        assertFalse(UiTests.shows(list, "Bob Baker"));

        // With Bob left out, Carol Cole is expected in the first row, so tapping child 0 picks
        // her.
        list.getChildAt(0).performClick();
        final UserMultiselectText chips = activity.findViewById(R.id.user_multi_select_view);
        assertTrue(chips.getText().toString().contains("Carol Cole"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.submit));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned array keeps the excluded id first and adds the tapped contact's id after
        // it; assertArrayEquals also checks this order.
        assertArrayEquals(new String[]{"KUAAAADG", "KUAAAADH"},
                shadowOf(activity).getResultIntent().getStringArrayExtra(ContactSelectionActivity.EXTRA_CONTACT_IDS));
    }

    /**
     * Inviting from the new-meeting form with a task: the people the task is shared with are
     * listed, with their email.
     */
    @Test
    public void suggestsThePeopleOfTheTask() throws Exception {
        UiTests.signIn();
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestingContactSelectionActivity.class);
        intent.putExtra(ContactSelectionActivity.EXTRA_ACCOUNT_ID, "IEAAAAAB");
        intent.putExtra(SuggestingContactSelectionActivity.EXTRA_TASK_ID, "IEAAAAABKQAAAA7K");
        intent.putExtra(ContactSelectionActivity.EXTRA_EXCLUDE_IDS, new String[0]);
        final SuggestingContactSelectionActivity activity = Robolectric.buildActivity(SuggestingContactSelectionActivity.class, intent).setup().get();

        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        UiTests.await("the suggestions", () -> {
            UiTests.layOut(list);
            // The child count is checked first because getChildAt(0) gives null on an empty list,
            // and the name and the email must both appear in that same first row.
            return list.getChildCount() > 0 && UiTests.shows(list.getChildAt(0), "Bob Baker")
                    && UiTests.shows(list.getChildAt(0), "bob@example.com");
        });
    }
}
