/*
 * Builds and holds the app's shared services. setAppContext records the context and build info,
 * configures logging, creates the Realm wrapper, picks the server from preferences and initialises
 * Picasso. It then builds one API client and wraps it in the session, the managers, the connection
 * client and the tracking tool. The getters hand out these instances, which stay null until
 * setAppContext has run, except for the activity watcher and the executor, which exist from
 * construction. Logout closes the connection, clears every manager, rebuilds them all through
 * reset and restarts at the splash screen.
 */
package com.syteza.wtalk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.bundles.calllog.CallLogManager;
import com.syteza.wtalk.bundles.session.UserSession;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.logging.LoggerConfiguration;
import com.syteza.wtalk.oauth.OAuth;
import com.syteza.wtalk.picasso.PicassoSupplier;
import com.syteza.wtalk.storage.RealmWrapper;
import com.syteza.wtalk.transport.WtalkConnectionClient;
import com.syteza.wtalk.ui.mainscreen.MainActivity;
import com.syteza.wtalk.ui.splash.SplashActivity;
import com.syteza.wtalk.syteza_api.SytezaAccountManager;
import com.syteza.wtalk.syteza_api.SytezaChannelManager;
import com.syteza.wtalk.syteza_api.SytezaContactsManager;
import com.syteza.wtalk.syteza_api.SytezaTaskManager;
import com.syteza.wtalk.syteza_api.client.SytezaApiClientImpl;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * App-level context for accessing API services.
 */
public class WtalkContext {
    private static final Logger log = LoggerFactory.getLogger(WtalkContext.class);
    public static final Class HOME_ACTIVITY_CLASS = MainActivity.class;

    /**
     * Size of the scheduled pool behind executorService, which is shared with each connection
     * client built here.
     */
    private static final int THREADS_NUMBER = 4;

    private SytezaApiClientImpl sytezaApiClient;
    private SytezaContactsManager sytezaContactsManager;
    private CallLogManager callLogsManager;
    private SytezaChannelManager sytezaChannelManager;
    private SytezaTaskManager sytezaTaskManager;
    private SytezaAccountManager sytezaAccountManager;
    private WtalkConnectionClient wtalkConnectionClient;
    private UserSession session;
    private Supplier<BuildInfo> buildInfo;
    private Context appContext;
    private TrackingTool trackingTool;
    private RealmWrapper realmWrapper;

    private final ActivityWatcher activityWatcher = new ActivityWatcher();
    /**
     * Created once and never recreated by reset, so every later connection client reuses this
     * pool; the exiting wrapper uses daemon threads and a shutdown hook so the pool does not keep
     * the process alive, and the listening decorator lets callers attach callbacks to submitted
     * work.
     */
    private final ListeningScheduledExecutorService executorService = MoreExecutors.listeningDecorator(MoreExecutors.
                    getExitingScheduledExecutorService(new ScheduledThreadPoolExecutor(THREADS_NUMBER))
    );

    public UserSession getSession() {
        return session;
    }

    public Context getAppContext() {
        return appContext;
    }

    public RealmWrapper getRealmWrapper() {
        return realmWrapper;
    }

    public void setRealmWrapper(RealmWrapper realmWrapper) {
        this.realmWrapper = realmWrapper;
    }

    public SytezaApiClientImpl getSytezaApiClient() {
        return sytezaApiClient;
    }

    public SytezaContactsManager getSytezaContactsManager() {
        return sytezaContactsManager;
    }

    public CallLogManager getCallLogsManager() {
        return callLogsManager;
    }

    public SytezaChannelManager getSytezaChannelManager() {
        return sytezaChannelManager;
    }

    public SytezaTaskManager getSytezaTaskManager() {
        return sytezaTaskManager;
    }

    public SytezaAccountManager getSytezaAccountManager() {
        return sytezaAccountManager;
    }

    public TrackingTool getTrackingTool() { return trackingTool; }

    public ActivityWatcher getActivityWatcher() { return activityWatcher; }

    public ListeningScheduledExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Order matters. buildInfo must be set first, because LoggerConfiguration and TrackingTool
     * both call getBuildInfo(). realmWrapper must exist before initWithSytezaApiClient hands it to
     * TrackingTool. The server is fixed before the API client is built.
     */
    public void setAppContext(Context appContext) {
        this.appContext = appContext;
        // BuildInfo.CREATE.apply runs immediately, so the memoizing supplier only wraps a value
        // that is already built.
        this.buildInfo = Suppliers.memoize(Suppliers.ofInstance(BuildInfo.CREATE.apply(appContext)));
        LoggerConfiguration.setup(appContext, getBuildInfo(), Executors.newCachedThreadPool());
        realmWrapper = new RealmWrapper(appContext);
        defineEnvironment(appContext);
        PicassoSupplier.init(appContext);
        initWithSytezaApiClient(new SytezaApiClientImpl(OAuth.newInstance()));
    }

    /**
     * Runs from setAppContext and from reset; each call replaces the session, every manager and
     * the connection client with new instances sharing the one client passed in. Old instances are
     * not closed here: performLogout closes the previous connection before restart reaches reset.
     */
    private void initWithSytezaApiClient(SytezaApiClientImpl sytezaApiClient) {
        this.sytezaApiClient = sytezaApiClient;
        session = new UserSession();
        sytezaContactsManager = new SytezaContactsManager(sytezaApiClient);
        callLogsManager = new CallLogManager(sytezaApiClient);
        sytezaChannelManager = new SytezaChannelManager(sytezaApiClient);
        sytezaTaskManager = new SytezaTaskManager(sytezaApiClient);
        sytezaAccountManager = new SytezaAccountManager(sytezaApiClient);
        wtalkConnectionClient = new WtalkConnectionClient(executorService, sytezaContactsManager);
        // The connection opens straight away on every initialisation, including the rebuild after
        // logout.
        wtalkConnectionClient.establishConnection();
        // Reads the current realmWrapper field, so the wrapper created in setAppContext is reused
        // across resets.
        trackingTool = new TrackingTool(getBuildInfo(), sytezaApiClient, realmWrapper);
    }

    private void defineEnvironment(Context context) {
        //Init Preference defaults
        String keyprefServer = context.getString(R.string.pref_server_key);
        // With readAgain false, the XML defaults are written only if they were never applied
        // before, so a server the user has already chosen is kept.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
        String chosenServer = SharedPreferencesUtils.getPreferenceString(keyprefServer);
        // An empty or whitespace-only preference keeps whatever ServerConfigs already holds; e.g.
        // a blank value simply writes the current server back unchanged.
        if (StringUtils.isBlank(chosenServer)) {
            chosenServer = ServerConfigs.getCurrentServer();
        }

        ServerConfigs.setCurrentServer(chosenServer);
        log.debug("current environment is: {}", chosenServer);
    }

    /**
     * Requires setAppContext to have run first, since buildInfo is null until then.
     */
    public BuildInfo getBuildInfo() {
        return buildInfo.get();
    }

    public WtalkConnectionClient getWtalkConnectionClient() {
        // Before initialisation, returns Reaction.stub with a message instead of null.
        return wtalkConnectionClient == null ? Reaction.stub("not authorized yet") : wtalkConnectionClient;
    }

    /**
     * Assumes setAppContext has run, because every field used here is dereferenced directly. The
     * connection is closed and the session ended before the asynchronous clears start.
     */
    public void performLogout(final Activity activity) {
        wtalkConnectionClient.closeConnection(false);
        session.onLogout();

        // allAsList fails as soon as any one input fails, so onFailure can fire while other clears
        // are still running; both branches restart anyway. With no executor given, the callback
        // runs on the thread that completes the combined future.
        Futures.addCallback(Futures.allAsList(sytezaContactsManager.clear(), sytezaChannelManager.clear(),
                sytezaTaskManager.clear(), sytezaAccountManager.clear(), callLogsManager.clear(), sytezaApiClient.logout()),
                new FutureCallback<List<Void>>() {
                    @Override
                    public void onSuccess(List<Void> result) {
                        log.info("clear success");
                        restart(activity);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        log.warn("clear failure " + t);
                        restart(activity);
                    }
                } );
    }

    /**
     * reset comes first so the splash screen finds fresh managers. NEW_TASK with CLEAR_TASK drops
     * the whole back stack, so Back cannot return to a logged-in screen.
     */
    private void restart(Activity activity) {
        reset();
        final Intent intent = new Intent(activity, SplashActivity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Recreates the managers with a fresh API client.
     * Used for clearing context on logout
     */
    public void reset() {
        initWithSytezaApiClient(new SytezaApiClientImpl(OAuth.newInstance()));
    }

}
