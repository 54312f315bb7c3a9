/*
 * Shows one contact's profile and handles its actions. onCreate reads the contact id from
 * EXTRA_CONTACT_ID and closes at once if it is blank; otherwise it looks the contact up
 * asynchronously. The result is handled on the GUI thread, which binds a profile model or closes
 * the screen when no contact is found. The activity itself is the ProfileClickListener bound to
 * the layout, so call, email, phone and logout actions come back here. Email and phone open
 * external apps, and call starts a personal meeting between the current user and this contact.
 */
package com.syteza.wtalk.ui.profile;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.databinding.ActivityProfileBinding;
import com.syteza.wtalk.ui.listviewutils.ListItemDecoration;
import com.syteza.wtalk.ui.startmeeting.MeetingStarter;
import com.syteza.wtalk.syteza_api.SytezaContactsManager;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class ProfileActivity extends AppCompatActivity implements ProfileClickListener {

    private static final Logger log = LoggerFactory.getLogger(ProfileActivity.class);

    public static final String EXTRA_CONTACT_ID = "extra.contact.id";
    public static final String DIAL_PREFIX = "tel:";
    public static final String MAILTO_PREFIX = "mailto:";

    /**
     * Created with the activity at construction, before onCreate runs; the contacts manager is
     * likewise taken from the application context at that point.
     */
    private final MeetingStarter meetingStarter = new MeetingStarter(this);
    private final SytezaContactsManager sytezaContactsManager = WTalkApplication.getWTalkContext().getSytezaContactsManager();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();

    private ActivityProfileBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        binding.setClick(this);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);

        final String contactId = getIntent().getStringExtra(EXTRA_CONTACT_ID);
        if (StringUtils.isBlank(contactId)) {
            log.warn("no contact id provided");
            // Returning keeps the lookup from starting without an id.
            finish();
            return;
        }

        ListenableFuture<Optional<SytezaContact>> contactSearch = sytezaContactsManager.tryFindContact(contactId);
        Futures.addCallback(contactSearch, new FutureCallback<Optional<SytezaContact>>() {
            @Override
            public void onSuccess(Optional<SytezaContact> optional) {
                if (optional.isPresent()) {
                    binding.setContact(new SytezaContactProfileModel(ProfileActivity.this, ProfileActivity.this, optional.get()));
                    // Added once per successful lookup, which happens at most once per onCreate.
                    binding.contactInfo.addItemDecoration(new ListItemDecoration(ProfileActivity.this, R.drawable.divider_with_padding));
                } else {
                    log.warn("contact {} was not found", contactId);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Only logs, so the activity stays open with no contact bound.
                Timber.wtf(t, "failed to fetch contact info");
            }
        }, guiThreadExecutor);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The super result is returned even after home has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCall() {
        ListenableFuture<SytezaContact> mySelfSearch = sytezaContactsManager.getMySelf();
        // Runs on the GUI thread because the callback reads the binding and starts the call UI.
        Futures.addCallback(mySelfSearch, new FutureCallback<SytezaContact>() {
            @Override
            public void onSuccess(SytezaContact self) {
                final SytezaContact opponent = binding.getContact().getSytezaContact();
                // This compares references, so only the very same object returned by the manager
                // counts as calling oneself.
                if (self == opponent) {
                    log.warn("can't call to myself!");
                } else {
                    meetingStarter.createPersonalCall(self, opponent);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to get self identity ");
            }
        }, guiThreadExecutor);
    }

    @Override
    public void onEmail(String email) {
        if (StringUtils.isNotBlank(email)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(MAILTO_PREFIX + email));
            // Checking resolveActivity first avoids the ActivityNotFoundException that
            // startActivity throws when no app handles the intent.
            if (intent.resolveActivity(getPackageManager()) == null) {
                log.warn("no mailing agent detected");
            } else {
                startActivity(intent);
            }
        } else {
            log.warn("empty email!");
        }
    }

    @Override
    public void onPhone(String phone) {
        if (StringUtils.isNotBlank(phone)) {
            // ACTION_DIAL only opens a dialer with the number filled in, for example +123 becomes
            // tel:+123; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(DIAL_PREFIX + phone));
            if (intent.resolveActivity(getPackageManager()) == null) {
                log.warn("no calling agent detected");
            } else {
                startActivity(intent);
            }
        } else {
            log.warn("emty phone number!");
        }
    }

    @Override
    public void onLocation(String location) {
    }

    @Override
    public void onSettings() {
    }

    @Override
    public void onLogout() {
        WTalkApplication.getWTalkContext().performLogout(this);
    }
}
