/*
 * Observable form state for joining a conference. It holds the typed conference name, signals
 * bound views on every change, and forwards the join and create actions to a listener supplied at
 * construction. isReady is true only for a non-null, non-empty name.
 */
package com.syteza.wtalk.ui.conference;

import android.databinding.BaseObservable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JoinConferenceModel extends BaseObservable {

    private static final Logger log = LoggerFactory.getLogger(JoinConferenceModel.class);

    private final ClickListener clickListener;

    private String conferenceName;

    public JoinConferenceModel(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
        // notifyChange refreshes all bound properties at once, so a view bound to isReady updates
        // along with the name.
        notifyChange();
    }

    public boolean isReady() {
        return conferenceName != null && !conferenceName.isEmpty();
    }

    public void onJoin() {
        log.debug("ready to join to conference {}", conferenceName);
        clickListener.onJoin();
    }

    public void onCreate() {
        log.debug("ready to create new conference");
        clickListener.onCreateConference();
    }

    public static interface ClickListener {

        void onJoin();

        void onCreateConference();
    }
}
