/*
 * Drives CallQualityActivity for a call log carrying only a conference id, passed in the intent
 * through EXTRA_CALLLOG. Setting a low rating reveals the problem checklist, whose items the test
 * counts. Pressing submit then starts MainActivity and finishes the rating screen.
 */
package com.syteza.wtalk.ui.callquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.syteza.wtalk.R;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.ui.UiTests;
import com.syteza.wtalk.ui.mainscreen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallQualityActivityTest {

    /**
     * The rating screen of a finished call: a low rating shows the problem checklist, and
     * submitting goes home.
     */
    @Test
    public void ratesTheCallAndGoesHome() {
        final WtalkCallLog call = new WtalkCallLog();
        call.setConferenceId("conference-1");
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallQualityActivity.class);
        CallQualityActivity.EXTRA_CALLLOG.to(intent, call);

        final ActivityController<CallQualityActivity> controller = Robolectric.buildActivity(CallQualityActivity.class, intent).setup();
        final CallQualityActivity activity = controller.get();
        final RatingBar rating = activity.findViewById(R.id.quality);
        // A rating of 2 must make the checklist wrapper visible; the wait below polls for that and
        // for the cannot-hear item.
        rating.setRating(2);
        final RecyclerView quiz = activity.findViewById(R.id.quality_quiz);
        UiTests.await("the checklist", () -> {
            // The list is laid out on every poll, because its rows exist as child views only after
            // layout, and shows walks child views.
            UiTests.layOut(quiz);
            return activity.findViewById(R.id.quality_quiz_wrapper).getVisibility() == View.VISIBLE
                    && UiTests.shows(quiz, activity.getString(R.string.cannot_hear));
        });
        assertEquals(4, quiz.getAdapter().getItemCount());

        // No checklist item is ticked before submitting, so submit has to go home without any
        // answers.
        activity.findViewById(R.id.submit_button).performClick();
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
