/*
 * Opens a colleague's card in Robolectric with a contact id in the intent and waits for the
 * server's data to fill the name. It then checks the title, the contact info list and the call
 * button.
 */
package com.syteza.wtalk.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.UiTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * A colleague's card, opened the way the main screen opens it: name, title and contact info
     * from the server, and the call button.
     */
    @Test
    public void showsTheContactsCard() throws Exception {
        UiTests.signIn();
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        // The card reads the contact id from this key, and this id is expected to show Bob Baker.
        intent.putExtra("extra.contact.id", "KUAAAADG");
        final ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();

        final TextView name = activity.findViewById(R.id.name);
        // The name is only checked once it is non-empty, which marks the contact as loaded.
        UiTests.await("the contact", () -> name.getText().length() > 0);
        assertEquals("Bob Baker", name.getText().toString());
        assertEquals("Developer", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        final RecyclerView info = activity.findViewById(R.id.contact_info);
        UiTests.layOut(info);
        // The list's texts serve as the failure message, so a miss shows what the list held.
        assertTrue(UiTests.texts(info).toString(), UiTests.shows(info, "bob@example.com"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
    }
}
