/*
 * Shows the call logs as a tabbed pager with two CallLogListFragment pages: one built with mode 3
 * under the "all" title and one with mode 1 under the "missed" title. Both pages report log clicks
 * and call requests back to this fragment, which passes them on to the CallLogActions listener set
 * by its host. A search handler must be given through setSearchHandler before onCreateView,
 * because the pages receive it only once, while the pager is being built. Each time the screen is
 * shown, it records an opened-call-log analytics event.
 */
package com.syteza.wtalk.bundles.calllog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.databinding.FragmentCalllogsBinding;
import com.syteza.wtalk.ui.mainscreen.AnalyticsCovered;
import com.syteza.wtalk.ui.mainscreen.ViewPagerAdapter;
import com.syteza.wtalk.ui.search.SearchHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class CallLogsFragment extends Fragment implements CallLogListFragment.CallLogActions, AnalyticsCovered
{
    private final static Logger log = LoggerFactory.getLogger(CallLogsFragment.class);
    /**
     * Receives the clicks and call requests relayed from the pages; it may stay null, and then
     * both are dropped.
     */
    CallLogActions actionListener;
    private FragmentCalllogsBinding binding;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Starts absent, and setSearchHandler stores null as absent rather than as null.
     */
    private Optional<SearchHandler> searchHandler = Optional.absent();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calllogs, container, false);
        // The pager must be built before the tabs, since setupTabLayout links the tabs to
        // binding.viewpager and counts pages on the pagerAdapter that setupViewPager creates.
        setupViewPager();
        setupTabLayout();

        return binding.getRoot();
    }

    private void setupTabLayout()
    {
        TabLayout tabLayout = binding.tablayout;
        tabLayout.setupWithViewPager(binding.viewpager);

        // setupWithViewPager creates one tab per adapter page, so each index from 0 to getCount()
        // - 1 has a tab whose icon is then cleared.
        for(int i = 0; i < pagerAdapter.getCount(); i++)
            tabLayout.getTabAt(i).setIcon(null); //TODO put here drawables for tabs ViewPagerAdapter.addFragment(...)
                                                 //arguments.
    }

    private void setupViewPager()
    {
        CallLogListFragment callLogFragmentAllGrouped = new CallLogListFragment();
        Bundle bundle1 = new Bundle();
        // Mode 3 here and mode 1 below are the same numbers as MODE_ALL_GROUPED and MODE_MISSED in
        // CallParticipantsListFragment, which match the all and missed tab titles.
        CallLogListFragment.EXTRA_CALLLOG_MODE.to(bundle1, 3);
        callLogFragmentAllGrouped.setArguments(bundle1);

        CallLogListFragment callLogFragmentMissed = new CallLogListFragment();
        Bundle bundle2 = new Bundle();
        CallLogListFragment.EXTRA_CALLLOG_MODE.to(bundle2, 1);
        callLogFragmentMissed.setArguments(bundle2);

        // Both pages report back to this fragment, which relays each event to actionListener.
        callLogFragmentAllGrouped.setActions(this);
        callLogFragmentMissed.setActions(this);

        if (searchHandler.isPresent())
        {
            callLogFragmentAllGrouped.setSearchHandler(searchHandler.get());
            callLogFragmentMissed.setSearchHandler(searchHandler.get());
        }
        else
        {
            // Without a handler the pages are still added, only without search, and the case is
            // logged at assert level.
            Timber.wtf("it should not happen. search handler is not present");
        }

        // Using the child fragment manager ties the pages' lifecycle to this fragment rather than
        // to the activity.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(callLogFragmentAllGrouped, getString(R.string.calls_tab_title_all), R.drawable.ic_call);
        pagerAdapter.addFragment(callLogFragmentMissed, getString(R.string.calls_tab_title_missed), R.drawable.ic_missed_red_12);

        ViewPager viewPager = binding.viewpager;
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageSelectionListener());

        // Opens the pager on the page that the adapter resolves for the all-tab title.
        int item = getPosition(getString(R.string.calls_tab_title_all));
        viewPager.setCurrentItem(item);
    }

    private int getPosition(final String name)
    {
        return pagerAdapter.getItemPosition(name);
    }


    @Override
    public void onLogClicked(WtalkCallLog call)
    {
        if (actionListener != null)
        {
            actionListener.onLogClick(call);
        }
    }

    @Override
    public void startCall(WtalkCallLog call)
    {
        if (actionListener != null)
        {
            actionListener.onCallByCallLog(call);
        }
    }

    public void setSearchHandler(SearchHandler handler)
    {
        // fromNullable turns null into absent, so setupViewPager then treats the handler as
        // missing; the handler only takes effect if this runs before onCreateView builds the
        // pages.
        searchHandler = Optional.fromNullable(handler);
    }

    @Override
    public void onShow()
    {
        WTalkApplication.getWTalkContext().getTrackingTool().track(Events.openedCallLog(Events.now()));
    }

    @Override
    public void onHide()
    {

    }

    /**
     * Host-side callbacks: a page's onLogClicked arrives here as onLogClick, and its startCall
     * arrives as onCallByCallLog.
     */
    public static interface CallLogActions
    {
        void onCallByCallLog(WtalkCallLog callLog);

        void onLogClick(WtalkCallLog log);
    }

    public void setActionListener(CallLogActions actionListener)
    {
        this.actionListener = actionListener;
    }

    /**
     * Registered on the pager, but it reacts to no page event.
     */
    private class PageSelectionListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(final int position)
        {
        }

        @Override
        public void onPageScrollStateChanged(final int state)
        {
        }
    }
}
