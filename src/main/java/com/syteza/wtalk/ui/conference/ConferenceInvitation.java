/*
 * Wraps a call log entry as a data-binding observable. Its display id is the conference title once
 * one is set, and otherwise the call log's task id.
 */
package com.syteza.wtalk.ui.conference;

import android.databinding.BaseObservable;

import com.syteza.wtalk.bundles.calllog.WtalkCallLog;

import org.apache.commons.lang3.StringUtils;

public class ConferenceInvitation extends BaseObservable {
    private final WtalkCallLog callLog;
    private String conferenceTitle;

    public ConferenceInvitation(WtalkCallLog callLog) {
        this.callLog = callLog;
    }

    public WtalkCallLog getCallLog() {
        return callLog;
    }

    public String getConferenceId() {
        // A null, empty or whitespace-only title counts as unset, so a title of "  " yields the
        // task id.
        return StringUtils.isNotBlank(conferenceTitle)
                ? conferenceTitle
                : callLog.getTaskId();
    }

    public void setConferenceTitle(String conferenceTitle) {
        this.conferenceTitle = conferenceTitle;
        // notifyChange makes bound views re-read every getter.
        notifyChange();
    }

    public String getConferenceTitle() {
        return conferenceTitle;
    }
}
