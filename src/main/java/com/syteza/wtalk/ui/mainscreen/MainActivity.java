/*
 * Main screen with a two-tab pager, call log and contacts, which opens on contacts. A floating
 * button opens the meeting creation dialog. onCreate binds the layout, starts loading the user's
 * own contact into the binding, builds the pager and its tabs, and adds a layout listener that
 * hides the button and the tabs while the keyboard takes screen space. Tapping a call log entry
 * shows its details in an overlay container, and back closes that overlay before it leaves the
 * activity. Calls go through MeetingStarter. Person-to-person calls do nothing until the user's
 * own contact has loaded.
 */
package com.syteza.wtalk.ui.mainscreen;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.syteza.api.v3.APIv3Id;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.EntranceType;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.CallLogItemModel;
import com.syteza.wtalk.bundles.calllog.CallLogsFragment;
import com.syteza.wtalk.bundles.calllog.ConferenceDetailsFragment;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.bundles.monitoring.WatchDog;
import com.syteza.wtalk.bundles.timber.LogCL;
import com.syteza.wtalk.bundles.watchdogs.WatchDogs;
import com.syteza.wtalk.databinding.ActivityMainBinding;
import com.syteza.wtalk.ui.profile.ProfileActivity;
import com.syteza.wtalk.ui.search.SearchHandler;
import com.syteza.wtalk.ui.startmeeting.MeetingCreationFragment;
import com.syteza.wtalk.ui.startmeeting.MeetingStarter;
import com.syteza.wtalk.syteza_api.SytezaContactsManager;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity implements MainContactListFragment.ContactActions, MainScreenClickListener {
    private static final Logger log = LoggerFactory.getLogger(MainActivity.class);
    /**
     * Pixels by which the visible frame may fall short of the screen height, once the status bar
     * is removed, before the keyboard counts as shown.
     */
    private static final int MIN_HEIGHT_DIFFERENCE = 100;
    private ActivityMainBinding binding;
    /**
     * Holds the toolbar title, which follows the selected tab's title.
     */
    private final MainScreenModel model = new MainScreenModel();
    private final MeetingStarter meetingStarter = new MeetingStarter(this);
    private final TrackingTool trackingTool = WTalkApplication.getWTalkContext().getTrackingTool();
    /**
     * One instance for the whole activity, shown again on each floating button click. It receives
     * meetingStarter in onCreate.
     */
    private final MeetingCreationFragment meetingCreationFragment = new MeetingCreationFragment();
    private final SytezaContactsManager sytezaContactManager = WTalkApplication.getWTalkContext().getSytezaContactsManager();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();
    private ViewPagerAdapter pagerAdapter;
    /**
     * Visibility the floating button goes back to when the keyboard closes. It is GONE while the
     * call details overlay is open and VISIBLE otherwise, so the keyboard listener cannot bring
     * the button back over the overlay.
     */
    private int fabTargetVisibility = View.VISIBLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogCL.d("MainActivity.onCreate");
        Timber.wtf(new Throwable("main activity started. all ok"));
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        final SearchHandler searchHandler = new SearchHandler();
        binding.setHandler(searchHandler);
        binding.setModel(model);
        binding.setClick(this);

        // The own contact loads asynchronously, and the callback runs on the GUI executor, so the
        // binding is only touched on the UI thread. Until it succeeds, getSelf returns null and
        // the call and profile actions return early. On failure it stays null.
        Futures.addCallback(sytezaContactManager.getMySelf(), new FutureCallback<SytezaContact>() {
            @Override
            public void onSuccess(SytezaContact sytezaContact) {
                LogCL.d("MainActivity ->contactManager.getMySelf.onSuccess");
                binding.setSelf(sytezaContact);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.wtf(t, "failed to get self identity");
            }
        }, guiThreadExecutor);

        setSupportActionBar(binding.toolbar);
        // The action bar is the toolbar set on the line before, so it is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The pager is set up before the tabs, because setupTabLayout reads the adapter's page
        // count and icons through the pager.
        setupViewPager(searchHandler);
        setupTabLayout();

        meetingCreationFragment.setMeetingStarter(meetingStarter);
        setupKeyboardListener();
    }

    // hides the fab and the tabs while the soft keyboard is shown
    void setupKeyboardListener() {
        final View rootView = binding.getRoot();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);

                        int screenHeight = getUsableScreenHeight();
                        // Example: screen 1920, visible frame 1000, status bar 75 gives 1920 -
                        // 1000 - 75 = 845, which is above 100, so the keyboard is treated as open.
                        // With no keyboard, a frame of 1845 gives 0.
                        int heightDifference = screenHeight - (r.bottom - r.top);
                        // The status bar height is looked up by name in the platform resources. If
                        // the lookup gives 0, nothing is subtracted and the bar counts toward the
                        // difference.
                        int resourceId = getResources()
                                .getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            heightDifference -= getResources().getDimensionPixelSize(resourceId);
                        }

                        if (heightDifference > MIN_HEIGHT_DIFFERENCE) {
                            binding.fab.setVisibility(View.GONE);
                            binding.tablayout.setVisibility(View.GONE);
                        } else {
                            // Restores fabTargetVisibility rather than VISIBLE, so the button
                            // stays hidden while the details overlay is open.
                            binding.fab.setVisibility(fabTargetVisibility);
                            binding.tablayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * On API 17 and later this is the default display's height in pixels. Below that it is the
     * current height of the root view.
     */
    private int getUsableScreenHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();

            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);

            return metrics.heightPixels;

        } else {
            return binding.getRoot().getRootView().getHeight();
        }
    }

    @Override
    public void onDestroy() {
        // The tracking tool is shut down before the activity's own teardown runs.
        trackingTool.onDestroy();
        super.onDestroy();
    }

    private void setupTabLayout() {
        final TabLayout tabLayout = binding.tablayout;
        tabLayout.setupWithViewPager(binding.viewpager);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // setupWithViewPager has made one tab per adapter page, so tab i gets the icon of page
            // i and getTabAt(i) exists for every i below the count.
            tabLayout.getTabAt(i).setIcon(pagerAdapter.getItemIconRes(i));
        }
    }

    /**
     * Builds both pages and wires their listeners. The call log page is added first and contacts
     * second, which fixes the tab order.
     */
    private void setupViewPager(SearchHandler handler) {
        final MainContactListFragment peopleFragment = new MainContactListFragment();
        peopleFragment.setSearchHandler(handler);
        peopleFragment.setActions(this);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        final CallLogsFragment callLogsFragment = new CallLogsFragment();
        if (handler == null) {
            Timber.wtf("it should not happen. MainActivity sets search searchHandler to calllog. handler is not present");
        }
        // Both lists get the same SearchHandler that onCreate also binds to the layout.
        callLogsFragment.setSearchHandler(handler);

        callLogsFragment.setActionListener(new CallLogsFragment.CallLogActions() {
            @Override
            public void onLogClick(WtalkCallLog call) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                ConferenceDetailsFragment fragment = new ConferenceDetailsFragment();
                fragment.setActionListener(new ConferenceDetailsFragment.ActionListener() {
                    @Override
                    public void startCall(CallLogItemModel call) {
                        WatchDogs.startCall(new WatchDog.Dog());
                        LogCL.i("MainActivity.startCall(calllog)//click on calllog");

                        // A clone of the logged call gets the current start time, type 1, empty
                        // missed user ids and BY_LINK entrance. It is persisted and then passed to
                        // MeetingStarter. onCallByCallLog runs the same steps.
                        WtalkCallLog newCall = call.getData().clone();
                        newCall.setStartedDate(new Date().getTime());
                        newCall.setType(1);
                        newCall.setMissedUserIds("");
                        newCall.setEntranceType(EntranceType.BY_LINK);

                        newCall.persist();
                        meetingStarter.createCallByCallLog(newCall);
                    }

                    @Override
                    public void startCall(SytezaContact contact, WtalkCallLog call) {
                        // Ignored until the user's own contact has loaded, because the call needs
                        // it.
                        if (binding.getSelf() == null) {
                            return;
                        }
                        WatchDogs.startCall(new WatchDog.Dog());
                        LogCL.i("MainActivity.startCall()//click on participant in ConferenceDetails");
                        meetingStarter.createPersonalCall(binding.getSelf(), contact);
                    }

                    @Override
                    public void openInSyteza(CallLogItemModel call) {
                        LogCL.i("MainActivity.openInSyteza()//click on openTask in ConferenceDetails");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Only the second value parsed from the task id goes into the address
                        // opened with ACTION_VIEW.
                        int[] ids = APIv3Id.deserialize2(call.getData().getTaskId(), 65, 84);
                        final Uri uri = Uri.parse("https://www.tasks.example/open.htm?id=" + ids[1]);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                    @Override
                    public void leaveDetails() {
                        LogCL.i("MainActivity.leaveDetails()//click on back in ConferenceDetails");
                        // Goes through onBackPressed, so the overlay closes by the same path as
                        // the back key.
                        onBackPressed();
                    }
                });

                Bundle bundle = new Bundle();
                // The tapped call log reaches the details fragment through its arguments bundle.
                ConferenceDetailsFragment.EXTRA_PARENT_CALL_LOG.to(bundle, call);
                fragment.setArguments(bundle);
                // The transaction is not added to the back stack. The back key is handled by the
                // visibility check in onBackPressed, and the next tap on an entry replaces this
                // fragment.
                fragmentTransaction.replace(R.id.overlay_fragment_container, fragment, "callDetails");
                fragmentTransaction.commit();
                binding.overlayFragmentContainer.setVisibility(View.VISIBLE);
                // The target is stored before it is applied, so later keyboard layout passes keep
                // the button hidden.
                fabTargetVisibility = View.GONE;
                binding.fab.setVisibility(fabTargetVisibility);
                binding.appbar.setVisibility(View.GONE);
                WTalkApplication.getWTalkContext().getTrackingTool().track(Events.openedCallLogDetails(Events.now()));
            }

            @Override
            public void onCallByCallLog(WtalkCallLog call) {
                WatchDogs.startCall(new WatchDog.Dog());
                LogCL.i("MainActivity.onCallByCallLog()//click on call in calllog");
                WtalkCallLog newCall = call.clone();
                newCall.setStartedDate(new Date().getTime());
                newCall.setType(1);
                newCall.setEntranceType(EntranceType.BY_LINK);
                newCall.setMissedUserIds("");
                newCall.persist();
                meetingStarter.createCallByCallLog(newCall);
            }
        });
        pagerAdapter.addFragment(callLogsFragment, getString(R.string.calls_tab_title), R.drawable.ic_call);
        pagerAdapter.addFragment(peopleFragment, getString(R.string.contacts_tab_title), R.drawable.ic_users);


        final ViewPager viewPager = binding.viewpager;
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageSelectionListener());

        // Sets the title for the page that is current now, since no selection event has fired yet.
        // setCurrentItem on the next lines fires onPageSelected if the contacts page is a
        // different page, and that updates the title again.
        updateTitle(getPageTitle(viewPager.getCurrentItem()));

        // Finds the contacts page by its title through the adapter's position lookup.
        viewPager.setCurrentItem(getPosition(getString(R.string.contacts_tab_title)));
    }

    private int getPosition(String name) {
        return pagerAdapter.getItemPosition(name);
    }

    /**
     * Every tab view in the strip gets a touch listener that returns true, which consumes touches
     * so tapping a tab has no effect. The strip is assumed to be the tab layout's first child.
     */
    private void disableTabs() {
        final LinearLayout tabStrip = (LinearLayout)binding.tablayout.getChildAt(0);

        for(int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    private String getPageTitle(int position) {
        return pagerAdapter.getPageTitle(position).toString();
    }

    private void updateTitle(String newTitle) {
        model.setTitle(newTitle);
    }







    /**
     * Remembers the previously selected fragment, so AnalyticsCovered pages get onShow when
     * selected and onHide when left. oldFragment starts null, so the first selection only calls
     * onShow.
     */
    private class PageSelectionListener implements ViewPager.OnPageChangeListener {
        Fragment oldFragment = null;
        @SuppressWarnings("EmptyMethod")
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
                    final String title = getPageTitle(position);
                    LogCL.i("MainActivity.pager.selected:" + title);
                    updateTitle(title);

                    Fragment fragment = pagerAdapter.getItem(position);
                    // onShow runs for the new page before onHide runs for the old one.
                    if (fragment instanceof AnalyticsCovered)
                        ((AnalyticsCovered) fragment).onShow();
                    if (oldFragment instanceof AnalyticsCovered)
                        ((AnalyticsCovered) oldFragment).onHide();
                    oldFragment = fragment;

        }

        @SuppressWarnings("EmptyMethod")
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void showConferenceStarterPopup() {
        log.info("start new meeting");
        meetingCreationFragment.show(getSupportFragmentManager(), "newMeetingCreation");
    }

    @Override
    public void onContactClicked(SytezaContact contact) {
        LogCL.i("MainActivity.onContactClicked()//click on contact MainContactListFragment");
        log.info("going to show details about {}", contact.getDisplayName());
        trackingTool.track(Events.openedUserProfile(Events.now(), contact.getId()));
        showProfile(contact);
    }

    @Override
    public void onBackPressed() {
        LogCL.i("MainActivity.onBackPressed()//click on back in MainActivity");
        // Any visibility other than GONE counts as an open overlay. Closing it restores the
        // floating button target and shows the button and the app bar again, and only when no
        // overlay is open does back leave the activity.
        if (binding.overlayFragmentContainer.getVisibility() != View.GONE) {
            binding.overlayFragmentContainer.setVisibility(View.GONE);
            fabTargetVisibility = View.VISIBLE;
            binding.fab.setVisibility(fabTargetVisibility);
            binding.appbar.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onContactInvited(SytezaContact contact) {
        // Only logs; no invitation is sent from here.
        log.info("going to send invitation to {}", contact.getDisplayName());
    }

    @Override
    public void onContactCalled(SytezaContact contact) {
        // getSelf is null until getMySelf has succeeded, and a call needs it.
        if (getSelf() == null) {
            return;
        }
        WatchDogs.startCall(new WatchDog.Dog());
        LogCL.i("MainActivity.onContactCalled//call from SytezaContactListFragment");
        log.info("going to start new call with {}", contact.getDisplayName());
        meetingStarter.createPersonalCall(getSelf(), contact);
    }

    private void showProfile(SytezaContact sytezaContact) {
        Intent intent = new Intent(this, ProfileActivity.class);
        // ProfileActivity receives the contact id under the "extra.contact.id" key.
        intent.putExtra("extra.contact.id", sytezaContact.getId());
        startActivity(intent);
    }

    public SytezaContact getSelf() {
        // Read from the binding, which is null until getMySelf has succeeded.
        return binding.getSelf();
    }

    @Override
    public void onFabClick() {
        showConferenceStarterPopup();
    }

    @Override
    public void onSelfClick() {
        LogCL.i("MainActivity.onSelfClick()");
        final SytezaContact self = getSelf();
        // Ignored until the user's own contact has loaded.
        if (self == null) {
            return;
        }
        showProfile(self);
    }
}
