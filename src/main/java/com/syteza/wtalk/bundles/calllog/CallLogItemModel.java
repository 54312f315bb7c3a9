/*
 * Turns one call log entry, a group of entries from one conference, or a date header into a list
 * row model, and counts missed, incoming and outgoing calls by type code. A header has null data
 * and carries only a timestamp. For a header, most accessors return null, false or "", while the
 * time and date accessors read the header timestamp instead of the call's started date. Equality
 * and hashing cover the base model plus the three counters, the group and the timestamp. The
 * nested predicate filters rows by task title.
 */
package com.syteza.wtalk.bundles.calllog;

import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.ui.listviewutils.SelectableItemModel;
import com.syteza.wtalk.utils.DateFormatUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class CallLogItemModel extends SelectableItemModel<WtalkCallLog> implements Comparable<CallLogItemModel> {
    private int missedCalls = 0;
    private int incomingCalls = 0;
    private int outgoingCalls = 0;
    /**
     * Set only for headers; when null, getTimestamp falls back to the data's started date.
     */
    private Long timestamp;
    /**
     * Set only by the list constructor; null for single-call rows and headers.
     */
    private List<WtalkCallLog> group;

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof CallLogItemModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CallLogItemModel)) {
            return false;
        }
        CallLogItemModel other = (CallLogItemModel) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that narrows
        // canEqual refuses to equal a plain CallLogItemModel even though the instanceof check
        // above passed.
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        if (getMissedCalls() != other.getMissedCalls()) {
            return false;
        }
        if (getIncomingCalls() != other.getIncomingCalls()) {
            return false;
        }
        if (getOutgoingCalls() != other.getOutgoingCalls()) {
            return false;
        }
        List<WtalkCallLog> thisGroup = getGroup();
        List<WtalkCallLog> otherGroup = other.getGroup();
        if (thisGroup == null ? otherGroup != null : !thisGroup.equals(otherGroup)) {
            return false;
        }
        Long thisTimestamp = getTimestamp();
        Long otherTimestamp = other.getTimestamp();
        return thisTimestamp == null ? otherTimestamp == null : thisTimestamp.equals(otherTimestamp);
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with multiplier 59; a null group or timestamp adds 43,
        // so nulls still change the hash. With a base hash of 0 and counts missed 1, incoming 0,
        // outgoing 0: (59*59+1)*59 = 205438, then *59 = 12120842 before the group and timestamp
        // are folded in.
        int result = (((super.hashCode() + 59) * 59 + getMissedCalls()) * 59 + getIncomingCalls()) * 59
                + getOutgoingCalls();
        List<WtalkCallLog> groupValue = getGroup();
        result = result * 59 + (groupValue == null ? 43 : groupValue.hashCode());
        Long timestampValue = getTimestamp();
        return result * 59 + (timestampValue == null ? 43 : timestampValue.hashCode());
    }

    // call types: 0 incoming, 1 outgoing, 2 missed, 4 declined, 5 ignored
    public CallLogItemModel(WtalkCallLog call) {
        super(call);
        // Only one counter is incremented, so a single-call row has exactly one count set.
        // Declined (4) and ignored (5) count as missed, and any other type code leaves all three
        // at zero.
        switch (call.getType()) {
            case 0:
                incomingCalls++;
                break;
            case 1:
                outgoingCalls++;
                break;
            case 2:
                missedCalls++;
                break;
            case 4:
                missedCalls++;
                break;
            case 5:
                missedCalls++;
                break;

        }
    }

    /**
     * Header row: the null data makes isHeader true, and this date supplies every time and day
     * string.
     */
    public CallLogItemModel(Long date) {
        super(null);
        timestamp = date;
    }

    public CallLogItemModel(List<WtalkCallLog> group) {
        // The last element becomes the row's data, so the name, avatar and direction come from it;
        // an empty list fails here at get(-1).
        super(group.get(group.size() - 1));
        // Uses the same type mapping as the single-call constructor, so a group with types 0, 2
        // and 4 yields one incoming and two missed.
        for  (WtalkCallLog call : group) {
            if (call.getType() == 2 || call.getType() == 4 || call.getType() == 5) {
                missedCalls++;
            }
            if (call.getType() == 0) {
                incomingCalls++;
            }
            if (call.getType() == 1) {
                outgoingCalls++;
            }
        }
        this.group = group;
    }

    /**
     * Guava functions that map raw entries to rows and rows back to their data; GET_CALLLOG gives
     * null for a header.
     */
    public static final Function<WtalkCallLog, CallLogItemModel> TO_MODEL =
            new Function<WtalkCallLog, CallLogItemModel>() {
        @Override
        public CallLogItemModel apply(WtalkCallLog input) {
            return new CallLogItemModel(input);
        }
    };

    public static final Function<CallLogItemModel, WtalkCallLog> GET_CALLLOG =
            new Function<CallLogItemModel, WtalkCallLog>() {
        @Override
        public WtalkCallLog apply(CallLogItemModel input) {
            return input.getData();
        }
    };

    public int getMissedCalls() {
        return missedCalls;
    }

    public void setMissedCalls(int missedCalls) {
        this.missedCalls = missedCalls;
    }

    public int getIncomingCalls() {
        return incomingCalls;
    }

    public void setIncomingCalls(int incomingCalls) {
        this.incomingCalls = incomingCalls;
    }

    public int getOutgoingCalls() {
        return outgoingCalls;
    }

    public void setOutgoingCalls(int outgoingCalls) {
        this.outgoingCalls = outgoingCalls;
    }

    public List<WtalkCallLog> getGroup() {
        return group;
    }

    /**
     * Header rows are the ones built with null data.
     */
    public boolean isHeader() {
        return getData() == null;
    }
    public String getDisplayName() {
        return getData() == null ? null : getData().getDisplayName();
    }

    public String getTaskTitle() {
        return getData() == null ? null : getData().getTaskTitle();
    }

    /**
     * A count is shown only when above one: 3 missed calls give "3", a single missed call gives
     * "".
     */
    public String getMissedCallsStr() {
        return missedCalls > 1 ? String.valueOf(missedCalls) : "";
    }

    public String getIncomingCallsStr() {
        return incomingCalls > 1 ? String.valueOf(incomingCalls) : "";
    }

    public String getOutgoingCallsStr() {
        return outgoingCalls > 1 ? String.valueOf(outgoingCalls) : "";
    }

    /**
     * Headers and unlisted type codes give ""; otherwise the label is the localized string from
     * the application context.
     */
    public String getDirectionString() {
        if (getData() == null) {
            return "";
        }

        switch (getData().getType()) {
            case 0:
                return WTalkApplication.getWTalkContext().getAppContext().getString(R.string.calllog_call_direction_incoming);
            case 1:
                return WTalkApplication.getWTalkContext().getAppContext().getString(R.string.calllog_call_direction_outgoing);
            case 2:
                return WTalkApplication.getWTalkContext().getAppContext().getString(R.string.calllog_call_direction_missed);
            case 4:
                return WTalkApplication.getWTalkContext().getAppContext().getString(R.string.calllog_call_direction_declined);
            case 5:
                return WTalkApplication.getWTalkContext().getAppContext().getString(R.string.calllog_call_direction_ignored);
        }

        return "";
    }

    public String getCallsStat() {
        return "1 missed 1 incoming";
    }

    public boolean isMissedCalls() {
        return missedCalls > 0;
    }

    public boolean isIncomingCalls() {
        return incomingCalls > 0;
    }

    public boolean isOutgoingCalls() {
        return outgoingCalls > 0;
    }

    /**
     * Headers format their own timestamp; other rows format the data's started date.
     */
    public String getTimeStr() {
        return timestamp != null ? DateFormatUtils.formatTimeHM(timestamp) : DateFormatUtils.formatTimeHM(getData().getStartedDate());
    }

    public String getDurationText() {
        return getData() == null ? null : DateFormatUtils.formatSecondsToHMS(getData().getDuration());
    }

    @Override
    public int compareTo(CallLogItemModel another) {
        // Orders ascending by getTimestamp, so headers and call rows compare on one time scale.
        return getTimestamp().compareTo(another.getTimestamp());
    }

    public boolean isAvatarProvided() {
        return getData() == null ? false : StringUtils.isNotBlank(getData().getAvatarUrl());
    }

    public String getAvatarUrl() {
        return getData() == null ? null : getData().getAvatarUrl();
    }

    /**
     * Unlike the missed counter, this checks the entry's missed-user ids, not its type code.
     */
    public boolean isMissed() {
        return getData() == null ? false : !TextUtils.isEmpty(getData().getMissedUserIds());
    }

    /**
     * Uses the same header-or-started-date choice as getTimeStr; getDateTimeStr appends the
     * hour-minute time after a space.
     */
    public String getDayStr() {
        return timestamp != null ? DateFormatUtils.formatDate(null, new Date(timestamp), false) :
                DateFormatUtils.formatDate(null, new Date(getData().getStartedDate()), false);
    }

    public String getDateTimeStr() {
        return timestamp != null ? DateFormatUtils.formatDate(null, new Date(timestamp), false) + " " + getTimeStr() :
                DateFormatUtils.formatDate(null, new Date(getData().getStartedDate()), false) + " " + getTimeStr();
    }

    public Long getTimestamp() {
        // Boxing the started date lets headers and call rows return the same Long type for
        // compareTo.
        return timestamp != null ? timestamp : Long.valueOf(getData().getStartedDate());
    }

    public static class CallLogItemPredicate implements Predicate<CallLogItemModel> {
        private final String text;

        public CallLogItemPredicate(String text) {
            this.text = text;
        }

        @Override
        public boolean apply(CallLogItemModel input) {
            // Blank filter text matches every row, headers included. Otherwise the task title must
            // contain the text, compared in lower case in the default locale, so headers and rows
            // without a title drop out.
            return StringUtils.isBlank(text) ||
                    (input.getTaskTitle() != null && input.getTaskTitle().toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault())));
        }
    }
}
