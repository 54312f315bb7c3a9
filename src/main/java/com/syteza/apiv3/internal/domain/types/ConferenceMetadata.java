package com.syteza.apiv3.internal.domain.types;

import com.syteza.apiv3.client.domain.ids.IdOfContact;

import java.util.Set;

import org.joda.time.Instant;

/**
 * A request parameter of this type is sent as a single JSON string by
 * SytezaInternalSerializerImpl.fromParameter. The sets are stored by reference, not copied, so
 * later changes made by the caller show through the getters.
 */
public class ConferenceMetadata {
    private final Instant startedDate;
    private final int duration;
    private final Set<IdOfContact> participatedUserIds;
    private final Set<IdOfContact> missedUserIds;

    public ConferenceMetadata(Instant startedDate, int duration, Set<IdOfContact> participatedUserIds, Set<IdOfContact> missedUserIds) {
        this.startedDate = startedDate;
        this.duration = duration;
        this.participatedUserIds = participatedUserIds;
        this.missedUserIds = missedUserIds;
    }

    public Instant getStartedDate() {
        return startedDate;
    }

    public int getDuration() {
        return duration;
    }

    public Set<IdOfContact> getParticipatedUserIds() {
        return participatedUserIds;
    }

    public Set<IdOfContact> getMissedUserIds() {
        return missedUserIds;
    }
}
