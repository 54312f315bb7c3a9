/*
 * Holds one call-log entry as a Realm object that can also travel between Android components as a
 * Parcelable. An entry is either built empty and filled through setters, or built from a server
 * Notification, which classifies it as incoming, outgoing or missed for the current session user
 * and picks a matching entrance type. Participant ids are kept as a single comma-joined string;
 * the add methods split it into a list, merge new ids without duplicates and join it back. persist
 * fills in a missing conference id, checks the entry, hands it to the app's call-logs manager and
 * then notifies observers of the call-log content URI. Every public getter and setter goes through
 * the realmGet$/realmSet$ accessors, which here simply read and write the plain fields.
 */
package com.syteza.wtalk.bundles.calllog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.internal.domain.Notification;
import com.syteza.callengine.peers.Participant;
import com.syteza.wtalk.analytics.ConferenceType;
import com.syteza.wtalk.analytics.EntranceType;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.content.ContentUriBuilder;

import io.realm.RealmObject;
import io.realm.WtalkCallLogRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Entries sort by start time through compareTo. That same start time in milliseconds is the Realm
 * primary key, so two entries starting in the same millisecond share one key.
 */
public class WtalkCallLog extends RealmObject
        implements Parcelable, WtalkCallLogRealmProxyInterface, Cloneable, Comparable<WtalkCallLog> {
    /**
     * Codes kept in the type field. The Notification constructor only ever assigns incoming,
     * outgoing or missed; declined and ignored are reached in this class only through setType.
     */
    public static final int TYPE_INCOMING = 0;
    public static final int TYPE_OUTGONIG = 1;
    public static final int TYPE_MISSED = 2;
    public static final int TYPE_DECLINED = 4;
    public static final int TYPE_IGNORED = 5;

    private int id;
    private String conferenceId;
    /**
     * Raw string forms of ConferenceType and EntranceType; the getters wrap them in new objects on
     * every call and the setters store only getType().
     */
    String conferenceType;
    String entranceType;
    private String taskId;
    private String taskTitle;
    @PrimaryKey
    private long startedDate;
    private long duration;
    /**
     * Comma-joined contact ids, possibly with a leading comma, which getParticipatedUserIDsList
     * strips and writes back.
     */
    private String participatedUserIds;
    /**
     * Starts as an empty string rather than null; the Notification constructor overwrites it with
     * the participant string.
     */
    private String invitees = "";
    private String inviterId;
    private String receiverId;
    private String missedUserIds;
    private String displayName;
    private int type;
    private String avatarUrl;

    public WtalkCallLog() {
    }

    /**
     * Wraps an entry so that equals treats two calls on the same task started close together as
     * one call, for example when comparing or removing near-duplicates from lists.
     */
    public static class SameWtalkCallLogWrapper {
        final WtalkCallLog call;

        public SameWtalkCallLogWrapper(WtalkCallLog call) {
            this.call = call;
        }

        public WtalkCallLog getCall() {
            return call;
        }

        // same task and started less than 20 seconds apart
        @Override
        public boolean equals(Object obj) {
            // False whenever either wrapper holds a null call or a null task id. Example: same
            // task started at 1000 ms and 16000 ms gives a gap of 15000, so equal; at 1000 ms and
            // 21000 ms the gap is 20000, not below the limit, so unequal. Chained matches need not
            // agree: 0 s equals 15 s and 15 s equals 30 s, yet 0 s does not equal 30 s.
            return obj instanceof SameWtalkCallLogWrapper && call != null && ((SameWtalkCallLogWrapper) obj).call != null
                    && call.realmGet$taskId() != null && ((SameWtalkCallLogWrapper) obj).call.realmGet$taskId() != null
                    ? Math.abs(call.realmGet$startedDate() - ((SameWtalkCallLogWrapper) obj).call.realmGet$startedDate()) < 20000l && call
                    .realmGet$taskId().equals(((SameWtalkCallLogWrapper) obj).call.realmGet$taskId())
                    : false;
        }
    }

    @Override
    public String toString() {
        return "WtalkCallLog(" +
               "id=" + getId() +
               ", conferenceId=" + getConferenceId() +
               ", conferenceType=" + getConferenceType() +
               ", entranceType=" + getEntranceType() +
               ", taskId=" + getTaskId() +
               ", taskTitle=" + getTaskTitle() +
               ", startedDate=" + getStartedDate() +
               ", duration=" + getDuration() +
               ", participatedUserIds=" + getParticipatedUserIds() +
               ", invitees=" + getInvitees() +
               ", inviterId=" + getInviterId() +
               ", receiverId=" + getReceiverId() +
               ", missedUserIds=" + getMissedUserIds() +
               ", displayName=" + getDisplayName() +
               ", type=" + getType() +
               ", avatarUrl=" + getAvatarUrl() +
               ")";
    }

    public int getId() {
        return realmGet$id();
    }

    public String getConferenceId() {
        return realmGet$conferenceId();
    }

    public void setConferenceId(String conferenceId) {
        realmSet$conferenceId(conferenceId);
    }

    public String getTaskId() {
        return realmGet$taskId();
    }

    public void setTaskId(String taskId) {
        realmSet$taskId(taskId);
    }

    public String getTaskTitle() {
        return realmGet$taskTitle();
    }

    public void setTaskTitle(String taskTitle) {
        realmSet$taskTitle(taskTitle);
    }

    public long getStartedDate() {
        return realmGet$startedDate();
    }

    public void setStartedDate(long startedDate) {
        realmSet$startedDate(startedDate);
    }

    public long getDuration() {
        return realmGet$duration();
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

    public String getParticipatedUserIds() {
        return realmGet$participatedUserIds();
    }

    private void setParticipatedUserIds(String participatedUserIds) {
        realmSet$participatedUserIds(participatedUserIds);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method must be mirrored in the other or every later value is read from the
     * wrong slot.
     */
    protected WtalkCallLog(Parcel in) {
        id = in.readInt();
        conferenceId = in.readString();
        conferenceType = in.readString();
        entranceType = in.readString();
        taskId = in.readString();
        taskTitle = in.readString();
        startedDate = in.readLong();
        duration = in.readLong();
        participatedUserIds = in.readString();
        invitees = in.readString();
        inviterId = in.readString();
        receiverId = in.readString();
        missedUserIds = in.readString();
        displayName = in.readString();
        type = in.readInt();
        avatarUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them.
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$conferenceId());
        dest.writeString(realmGet$conferenceType());
        dest.writeString(realmGet$entranceType());
        dest.writeString(realmGet$taskId());
        dest.writeString(realmGet$taskTitle());
        dest.writeLong(realmGet$startedDate());
        dest.writeLong(realmGet$duration());
        dest.writeString(realmGet$participatedUserIds());
        dest.writeString(realmGet$invitees());
        dest.writeString(realmGet$inviterId());
        dest.writeString(realmGet$receiverId());
        dest.writeString(realmGet$missedUserIds());
        dest.writeString(realmGet$displayName());
        dest.writeInt(realmGet$type());
        dest.writeString(realmGet$avatarUrl());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild entries from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<WtalkCallLog> CREATOR = new Creator<WtalkCallLog>() {
        @Override
        public WtalkCallLog createFromParcel(Parcel in) {
            return new WtalkCallLog(in);
        }

        @Override
        public WtalkCallLog[] newArray(int size) {
            return new WtalkCallLog[size];
        }
    };

    /**
     * Has a side effect: one leading comma is removed from the stored field before parsing. The
     * returned list is new on every call, so changes to it reach the field only when joined back,
     * as the addParticipants overloads do.
     */
    public List<String> getParticipatedUserIDsList() {

        if (realmGet$participatedUserIds() != null && realmGet$participatedUserIds().startsWith(",")) {
            realmSet$participatedUserIds(realmGet$participatedUserIds().substring(1));
        }
        String value = realmGet$participatedUserIds();
        return getStringAsList(value);
    }

    /**
     * Null gives an empty list, and empty pieces are dropped: ",a,,b" gives [a, b].
     */
    public List<String> getStringAsList(String value) {
        List<String> res = new ArrayList<>();
        if (value != null) {
            String[] ids = value.split(",");
            for (String id : ids) {
                if (!StringUtils.isEmpty(id)) {
                    res.add(id);
                }
            }


        }
        return res;
    }

    /**
     * Adapter for Guava-style transforms that turn server notifications into local entries through
     * the Notification constructor.
     */
    public static Function<? super Notification, ? extends WtalkCallLog> TO_LOCAL_CALLLOG
            = new Function<Notification, WtalkCallLog>() {
        @Override
        public WtalkCallLog apply(Notification input) {
            return new WtalkCallLog(input);
        }
    };

    /**
     * Calls toString on the notification's task id and author id, so a null from either getter
     * throws NullPointerException. The author becomes the inviter and both id sets are joined by
     * applySet.
     */
    public WtalkCallLog(Notification input) {
        taskId = input.getTaskId().toString();
        inviterId = input.getAuthorUserId().toString();
        startedDate = input.getStartedDate().getMillis();
        duration = input.getDuration();
        participatedUserIds = applySet(input.getParticipatedUserIds());
        missedUserIds = applySet(input.getMissedUserIds());
        type = WtalkCallLog.TYPE_INCOMING;
        // Needs a live session, since the classification below depends on the current user's id.
        String myId = WTalkApplication.getWTalkContext().getSession().getMyId();
        // Both this block and the list check below mark the entry missed when the user's id is
        // among the missed ids. Otherwise a participant list holding only the user means the user
        // started the call, so outgoing; any other case stays incoming.
        if (!StringUtils.isEmpty(missedUserIds)) {
            String[] ids = missedUserIds.split(",");
            if (isStringInArray(myId, ids)) {
                type = WtalkCallLog.TYPE_MISSED;
            }
        }

        if (getStringAsList(missedUserIds).contains(myId)) {
            type = WtalkCallLog.TYPE_MISSED;
        } else if (getParticipatedUserIDsList().size() == 1 && getParticipatedUserIDsList().contains(myId)) {
            type = WtalkCallLog.TYPE_OUTGONIG;
        }

        // Outgoing maps to creation, while incoming, missed and declined map to invitation; any
        // other code maps to link entry.
        if (type == TYPE_OUTGONIG) {
            entranceType = EntranceType.BY_CREATION.getType();
        } else if (type == WtalkCallLog.TYPE_INCOMING || WtalkCallLog.TYPE_MISSED == type || TYPE_DECLINED == type) {
            entranceType = EntranceType.BY_INVITE.getType();
        } else {
            entranceType = EntranceType.BY_LINK.getType();
        }
        // Invitees get the same joined string as the participants, not a separate list.
        invitees = participatedUserIds;
        taskTitle = input.getTaskTitle();
    }

    public String getInvitees() {
        return realmGet$invitees();
    }

    public void setInvitees(String invitees) {
        realmSet$invitees(invitees);
    }

    public String getInviterId() {
        return realmGet$inviterId();
    }

    public void setInviterId(String inviterId) {
        realmSet$inviterId(inviterId);
    }

    public String getReceiverId() {
        return realmGet$receiverId();
    }

    public void setReceiverId(String receiverId) {
        realmSet$receiverId(receiverId);
    }

    public String getMissedUserIds() {
        return realmGet$missedUserIds();
    }

    public void setMissedUserIds(String missedUserIds) {
        realmSet$missedUserIds(missedUserIds);
    }

    public String getDisplayName() {
        return realmGet$displayName();
    }

    public void setDisplayName(String displayName) {
        realmSet$displayName(displayName);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getAvatarUrl() {
        return realmGet$avatarUrl();
    }

    public void setAvatarUrl(String avatarUrl) {
        realmSet$avatarUrl(avatarUrl);
    }

    /**
     * Linear scan for an exact match; a null query or null array gives false instead of throwing.
     */
    public static boolean isStringInArray(String query, String[] array) {
        boolean result = false;
        if (query != null && array != null) {
            for (String value : array) {
                if (query.equals(value))
                    return true;
            }
        }
        return result;
    }

    /**
     * Joins the ids with commas in the set's iteration order; an empty set gives an empty string.
     */
    private String applySet(Set<IdOfContact> userIDs) {
        List<String> participants = new ArrayList<>();
        for (IdOfContact id : userIDs) {
            participants.add(id.toString());
        }
        return StringUtils.join(participants.toArray(), ",");
    }

    @Override
    public WtalkCallLog clone() {
        // Object.clone gives a shallow field copy. Because the class is Cloneable the exception is
        // not expected, but if it occurred the method would log it and return null.
        WtalkCallLog log = null;
        try {
            log = (WtalkCallLog) super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.wtf("it should not happen");
        }
        return log;
    }

    @Override
    public int compareTo(WtalkCallLog another) {
        // A null argument counts as equal. Otherwise the order is ascending by start time;
        // Long.compareTo avoids the overflow a subtraction of two longs could cause.
        if (another == null) {
            return 0;
        }

        Long otherDate = another.getStartedDate();
        return Long.valueOf(getStartedDate()).compareTo(otherDate);
    }

    /**
     * Order matters: conference id is copied from the task id first, then the checks run, and only
     * then is the entry registered and observers notified. Either failed check throws before
     * anything is registered.
     */
    public void persist() {
        if (realmGet$conferenceId() == null && realmGet$taskId() != null) {
            realmSet$conferenceId(realmGet$taskId());
        }
        if (realmGet$entranceType() == null) {
            throw new IllegalStateException("entranceType is null");
        }
        // Used only to suggest a date inside the error message.
        Long currentTime = new Date().getTime();
        // Date.getYear returns the year minus 1900 in local time, so adding 1900 recovers the
        // calendar year. An unset start time of 0 falls in 1970 and is rejected.
        if (new Date(realmGet$startedDate()).getYear() + 1900 < 1980) {
            throw new IllegalStateException("saving calllog without date. better to use:" + currentTime + "; but using year:" + new Date(
                    realmGet$startedDate()).getYear());
        }
        WTalkApplication.getWTalkContext().getCallLogsManager().registerLog(this);
        // Observers are notified only after the manager has the entry, so a re-query sees it.
        WTalkApplication.getWTalkContext().getAppContext().getContentResolver().notifyChange(
                ContentUriBuilder.getContentUriForCallLog(), null, true);
    }

    public ConferenceType getConferenceType() {
        return new ConferenceType(realmGet$conferenceType());
    }

    public EntranceType getEntranceType() {
        return new EntranceType(realmGet$entranceType());
    }

    public void setConferenceType(ConferenceType conferenceType) {
        realmSet$conferenceType(conferenceType.getType());
    }

    public void setEntranceType(EntranceType entranceType) {
        realmSet$entranceType(entranceType.getType());
    }

    /**
     * Merges contacts into the participant string, not the invitees field, then persists, so the
     * IllegalStateException checks in persist apply. Here split keeps empty pieces: a stored ",a"
     * becomes ["", "a"] and is joined back unchanged apart from the added ids. A null string is
     * simply replaced by the joined contacts.
     */
    public void addInvitees(List<String> contactIds) {
        String participatedUserIds = getParticipatedUserIds();
        if (participatedUserIds != null) {
            ArrayList<String> participatedUserIDsList = new ArrayList<>();
            participatedUserIDsList.addAll(Arrays.asList(participatedUserIds.split(",")));
            for (String contactId : contactIds) {
                if (!participatedUserIDsList.contains(contactId)) {
                    participatedUserIDsList.add(contactId);
                }
            }
            setParticipatedUserIds(StringUtils.join(participatedUserIDsList.toArray(), ","));
            persist();
        } else {
            setParticipatedUserIds(StringUtils.join(contactIds.toArray(), ","));
            persist();
        }
    }

    /**
     * Uses each participant's contact id and keeps the first occurrence of each. Unlike
     * addInvitees this does not persist; the caller must call persist to save it.
     */
    public void addParticipants(List<Participant> p) {
        List<String> ids = getParticipatedUserIDsList();
        for (Participant participant : p) {
            String local_id = participant.getID().getId();
            if (!ids.contains(local_id)) {
                ids.add(local_id);
            }
        }
        setParticipatedUserIds(StringUtils.join(ids.toArray(), ","));
    }

    /**
     * Same conference-id fallback as persist, without the checks or registration.
     */
    public void fixData() {
        if (realmGet$conferenceId() == null && realmGet$taskId() != null) {
            realmSet$conferenceId(realmGet$taskId());
        }
    }

    /**
     * Null is ignored. New ids are appended in set iteration order after the existing ones;
     * nothing is persisted.
     */
    public void addParticipants(Set<String> members) {
        if (members != null) {
            List<String> ids = getParticipatedUserIDsList();
            for (String s : members) {
                if (!ids.contains(s)) {
                    ids.add(s);
                }
            }
            setParticipatedUserIds(StringUtils.join(ids.toArray(), ","));
        }
    }

    /**
     * Skips null or empty elements as well as ids already present, so a split of "a,,b" adds only
     * a and b.
     */
    public void addParticipants(String[] members) {
        if (members != null) {
            List<String> ids = getParticipatedUserIDsList();
            for (String s : members) {
                if (!TextUtils.isEmpty(s) && !ids.contains(s)) {
                    ids.add(s);
                }
            }
            setParticipatedUserIds(StringUtils.join(ids.toArray(), ","));
        }
    }

    /**
     * Splits on commas and delegates to the array overload, which drops the empty pieces.
     */
    public void addParticipants(String members) {
        if (members != null) {
            String[] split = members.split(",");
            addParticipants(split);

        }
    }

    /**
     * These accessors satisfy the Realm proxy interface; here they read and write the fields
     * directly, with no database access of their own.
     */
    @Override
    public String realmGet$avatarUrl() {
        return avatarUrl;
    }

    @Override
    public String realmGet$conferenceId() {
        return conferenceId;
    }

    @Override
    public String realmGet$conferenceType() {
        return conferenceType;
    }

    @Override
    public String realmGet$displayName() {
        return displayName;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$entranceType() {
        return entranceType;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$invitees() {
        return invitees;
    }

    @Override
    public String realmGet$inviterId() {
        return inviterId;
    }

    @Override
    public String realmGet$missedUserIds() {
        return missedUserIds;
    }

    @Override
    public String realmGet$participatedUserIds() {
        return participatedUserIds;
    }

    @Override
    public String realmGet$receiverId() {
        return receiverId;
    }

    @Override
    public long realmGet$startedDate() {
        return startedDate;
    }

    @Override
    public String realmGet$taskId() {
        return taskId;
    }

    @Override
    public String realmGet$taskTitle() {
        return taskTitle;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$avatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void realmSet$conferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    @Override
    public void realmSet$conferenceType(String conferenceType) {
        this.conferenceType = conferenceType;
    }

    @Override
    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$entranceType(String entranceType) {
        this.entranceType = entranceType;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$invitees(String invitees) {
        this.invitees = invitees;
    }

    @Override
    public void realmSet$inviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    @Override
    public void realmSet$missedUserIds(String missedUserIds) {
        this.missedUserIds = missedUserIds;
    }

    @Override
    public void realmSet$participatedUserIds(String participatedUserIds) {
        this.participatedUserIds = participatedUserIds;
    }

    @Override
    public void realmSet$receiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    @Override
    public void realmSet$startedDate(long startedDate) {
        this.startedDate = startedDate;
    }

    @Override
    public void realmSet$taskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void realmSet$taskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
