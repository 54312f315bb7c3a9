/*
 * Opens the task picker in Robolectric with an account id and types a search. It waits for the
 * matching task in the list, then taps it to check the result the picker returns.
 */
package com.syteza.wtalk.ui.taskpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.UiTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddSubjectActivityTest {

    /**
     * Opened from the new-meeting form: typing searches the account's tasks, and a tapped task
     * comes back as the subject.
     */
    @Test
    public void findsAndPicksATask() throws Exception {
        UiTests.signIn();
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSubjectActivity.class);
        intent.putExtra(AddSubjectActivity.EXTRA_SUBJECT, "");
        intent.putExtra(AddSubjectActivity.EXTRA_ACCOUNT, "IEAAAAAB");
        final AddSubjectActivity activity = Robolectric.buildActivity(AddSubjectActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.task_name)).setText("Release");
        final RecyclerView tasks = activity.findViewById(R.id.tasks);
        UiTests.await("the matching task", () -> {
            // The list is laid out on each poll, so results that arrive after the typing are seen.
            UiTests.layOut(tasks);
            return UiTests.shows(tasks, "Release 2.0 planning");
        });
        // A task whose name lacks the typed text must be left out.
        assertFalse(UiTests.shows(tasks, "Design review"));

        // The matching task is expected in the first row.
        tasks.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The subject sent back is the task's id, not its title.
        assertEquals("IEAAAAABKQAAAA7K", shadowOf(activity).getResultIntent().getStringExtra(AddSubjectActivity.EXTRA_SUBJECT));
    }
}
