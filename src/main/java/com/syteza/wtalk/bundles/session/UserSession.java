/*
 * Caches the signed-in user's id and contact in two WaitingReferences, which are filled from the
 * contacts manager's getMySelf() future. When its reference is not ready, each getter starts a
 * lookup and then returns the reference's get(). The lookup's callback publishes the result, or
 * null on failure, on the GUI thread executor.
 */
package com.syteza.wtalk.bundles.session;

import com.crashlytics.android.Crashlytics;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.bundles.WaitingReference;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

public class UserSession {
    private WaitingReference<String> myIdRef = new WaitingReference<>();
    private WaitingReference<SytezaContact> meRef = new WaitingReference<>();

    public WaitingReference<String> getMyIdRef() {
        return myIdRef;
    }

    public WaitingReference<SytezaContact> getMeRef() {
        return meRef;
    }

    public void onLogout() {
        // Both references are reset together, because both are filled from the same getMySelf
        // lookup.
        myIdRef.getAndResetNonWaiting();
        meRef.getAndResetNonWaiting();
    }

    public String getMyId() {
        if (!myIdRef.isReady()) {
            ListenableFuture<SytezaContact> myselfFuture = WTalkApplication.getWTalkContext().getSytezaContactsManager().getMySelf();
            // Every call made while the reference is not ready starts another getMySelf request
            // and adds another callback.
            Futures.addCallback(myselfFuture, new FutureCallback<SytezaContact>() {
                @Override
                public void onSuccess(SytezaContact sytezaContact) {
                    // Also tags Crashlytics reports with the user's email, as getMe does.
                    Crashlytics.setUserEmail(sytezaContact.getEmail());
                    myIdRef.publish(sytezaContact.getId());
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Null is published on failure, so callers must handle a null id.
                    myIdRef.publish(null);
                }
            }, GuiThreadExecutor.getInstance());
        }

        return myIdRef.get();
    }

    /**
     * Callback variant of getMyId. It publishes the id, or null on failure, and then passes the
     * same value to code. Unlike getMyId, it does not set the Crashlytics email.
     */
    public void getMyIdNonLocking(final WaitingReference.DependentCode code) {
        if (!myIdRef.isReady()) {
            ListenableFuture<SytezaContact> myselfFuture = WTalkApplication.getWTalkContext().getSytezaContactsManager().getMySelf();
            Futures.addCallback(myselfFuture, new FutureCallback<SytezaContact>() {
                @Override
                public void onSuccess(SytezaContact sytezaContact) {
                    myIdRef.publish(sytezaContact.getId());
                    code.run(sytezaContact.getId());
                }

                @Override
                public void onFailure(Throwable throwable) {
                    myIdRef.publish(null);
                    code.run(null);
                }
            }, GuiThreadExecutor.getInstance());
        }
    }

    public SytezaContact getMe() {
        if (!meRef.isReady()) {
            ListenableFuture<SytezaContact> myselfFuture = WTalkApplication.getWTalkContext().getSytezaContactsManager().getMySelf();
            Futures.addCallback(myselfFuture, new FutureCallback<SytezaContact>() {
                @Override
                public void onSuccess(SytezaContact sytezaContact) {
                    Crashlytics.setUserEmail(sytezaContact.getEmail());
                    // Publishes the whole contact; myIdRef holds only the id and is filled
                    // separately.
                    meRef.publish(sytezaContact);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    meRef.publish(null);
                }
            }, GuiThreadExecutor.getInstance());
        }

        return meRef.get();
    }

}
