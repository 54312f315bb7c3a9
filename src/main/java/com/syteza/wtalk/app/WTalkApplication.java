/*
 * Starts the app-wide services when the process creates the application. It records a monitoring
 * event, gives the application context to WaitingReference and to the shared context, starts
 * Crashlytics through Fabric, initializes Timber logging, and registers the activity watcher for
 * lifecycle callbacks. The shared context is a single static instance, reachable through
 * getWTalkContext.
 */
package com.syteza.wtalk.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.syteza.bundles.WaitingReference;
import com.syteza.wtalk.bundles.monitoring.EventsChain;
import com.syteza.wtalk.bundles.monitoring.WatchDog;
import com.syteza.wtalk.bundles.timber.TimberAppInit;

import io.fabric.sdk.android.Fabric;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WTalkApplication extends MultiDexApplication {

    private static final Logger log = LoggerFactory.getLogger(WTalkApplication.class);
    private static final WtalkContext wTalkContext = new WtalkContext();

    public static WtalkContext getWTalkContext() {
        return wTalkContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before any setup step; ok() at the end is reached only if every step in between
        // completes without throwing.
        WatchDog.Dog security = new WatchDog.Dog();
        EventsChain.event("app.onCreate");

        Context appContext = getApplicationContext();
        WaitingReference.setAppContext(appContext);
        Fabric.with(appContext, new Crashlytics());

        TimberAppInit.init();

        wTalkContext.setAppContext(appContext);
        // Registration follows setAppContext, so activity callbacks reach a watcher whose context
        // is already configured.
        registerActivityLifecycleCallbacks(wTalkContext.getActivityWatcher());

        security.ok();
    }
}
