/*
 * Drives the home screen in Robolectric and checks the call log adapter on its own. The screen
 * test walks the view pager: it waits for the contacts and narrows them by search. Then it
 * switches to the calls tab, opens a meeting's details in the overlay and closes them with back.
 * Two recursive helpers lay out every RecyclerView under the pager and find the first one showing
 * a given text.
 */
package com.syteza.wtalk.ui.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.bundles.calllog.CallLogAdapter;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.ui.UiTests;

import java.time.Instant;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The home screen of a signed-in user: the Contacts tab lists the colleagues and the search
     * narrows them; the Calls tab lists the meetings, and tapping one opens its details over the
     * tabs.
     */
    @Test
    public void showsContactsSearchAndCalls() throws Exception {
        UiTests.signIn();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewpager);
        final TextView title = activity.findViewById(R.id.title);
        UiTests.await("the contacts title", () -> title.getText().toString().equals(activity.getString(R.string.contacts_tab_title)));

        UiTests.await("the contacts", () -> {
            // Every list under the pager is laid out on each poll, not only the one on screen, so
            // rows on either page can be matched.
            layOutAll(pager);
            return UiTests.shows(pager, "Bob Baker") && UiTests.shows(pager, "Carol Cole");
        });
        ((SearchView) activity.findViewById(R.id.search)).setQuery("car", false);
        UiTests.await("the search", () -> {
            layOutAll(pager);
            return !UiTests.shows(pager, "Bob Baker");
        });
        assertTrue(UiTests.shows(pager, "Carol Cole"));
        ((SearchView) activity.findViewById(R.id.search)).setQuery("", false);

        // Page 0 holds the calls tab; the title wait below checks that the switch took effect.
        pager.setCurrentItem(0);
        UiTests.await("the calls title", () -> title.getText().toString().equals(activity.getString(R.string.calls_tab_title)));
        UiTests.await("the calls", () -> {
            layOutAll(pager);
            return UiTests.shows(pager, "Weekly sync");
        });
        final RecyclerView calls = findListShowing(pager, "Weekly sync");
        // Only a clickable row showing the title is tapped, and the loop stops at the first one.
        for (int i = 0; i < calls.getChildCount(); i++) {
            if (UiTests.shows(calls.getChildAt(i), "Weekly sync") && calls.getChildAt(i).isClickable()) {
                calls.getChildAt(i).performClick();
                break;
            }
        }
        final View overlay = activity.findViewById(R.id.overlay_fragment_container);
        UiTests.await("the details", () -> overlay.getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.conf_details_call_title) != null
                && ((TextView) activity.findViewById(R.id.conf_details_call_title)).getText().toString().equals("Weekly sync"));
        // While the details cover the tabs, the floating button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());

        // Back first closes the overlay and leaves the activity running.
        activity.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(activity.isFinishing());
    }

    /**
     * The missed-calls list gives each day its date row, the last day too when its only call is
     * the last one.
     */
    @Test
    public void everyDayOfMissedCallsHasItsDateRow() {
        final CallLogAdapter adapter = new CallLogAdapter(null);
        adapter.resetCalls(Arrays.asList(missedCall("2017-03-06T10:00:00Z"), missedCall("2017-03-07T15:30:00Z")));
        // The two calls fall on different days, so each gets its own date row: 2 rows plus 2 calls
        // make 4 items, and the second day's only call is also the list's last.
        assertEquals("two calls and two date rows", 4, adapter.getItemCount());
    }

    private static WtalkCallLog missedCall(String started) {
        final WtalkCallLog call = new WtalkCallLog();
        call.setType(WtalkCallLog.TYPE_MISSED);
        // The start time comes from a UTC instant string turned into epoch milliseconds.
        call.setStartedDate(Instant.parse(started).toEpochMilli());
        return call;
    }

    /**
     * Works depth first: a RecyclerView is laid out before its children are visited, and every
     * ViewGroup's children are walked, so nested lists at any depth are reached.
     */
    private static void layOutAll(View root) {
        if (root instanceof RecyclerView) {
            UiTests.layOut((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                layOutAll(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /**
     * Returns the first RecyclerView in depth-first order that shows text, or null when none under
     * root does; a matching list is returned without searching inside it.
     */
    private static RecyclerView findListShowing(View root, String text) {
        if (root instanceof RecyclerView && UiTests.shows(root, text)) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final RecyclerView found = findListShowing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
