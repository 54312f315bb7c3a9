/*
 * Holds one notification. It has common fields (type, author, creation time, account, and unread
 * and archived flags) and optional fields for the thing it refers to: a comment, a task or folder,
 * attachments and a review, custom status and importance changes, participant sets, and a start
 * time with a duration. Which optional fields matter depends on type, and the isX predicates let
 * callers branch on that type with a single call. No field is assigned in this class, so unfilled
 * references read as null and the primitives unread, archived, isApproved, isApprovedByLast and
 * duration read as false or 0.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.Entity;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.ids.IdOfComment;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfCustomStatus;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfReview;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.domain.types.TaskImportance;
import com.syteza.apiv3.internal.domain.ids.IdOfNotification;
import com.syteza.apiv3.internal.domain.types.NotificationEntityType;
import com.syteza.apiv3.internal.domain.types.NotificationType;

import java.util.Set;

import org.joda.time.Instant;

public class Notification implements Entity
{
    /*common params*/
    private IdOfNotification id;
    /**
     * Every isX predicate below tests this field and no other.
     */
    private NotificationType type;
    private IdOfContact authorUserId;
    private Instant createdDate;
    private IdOfAccount accountId;
    private boolean unread;
    private boolean archived;

    /**
     * The comment text is carried beside the comment id, so the text is available without looking
     * the comment up by that id.
     */
    private IdOfComment commentId;
    private String commentText;
    private IdOfTask taskId;
    private IdOfFolder folderId;

    private String taskTitle;

    /**
     * As a Set, this holds each attachment id at most once.
     */
    private Set<IdOfAttachment> attachIds;
    private IdOfReview reviewId;

    /**
     * These are primitive flags, so an unfilled notification reports both as false rather than as
     * unknown.
     */
    private boolean isApproved;
    private boolean isApprovedByLast;

    private NotificationEntityType entityType;
    /**
     * These are Sets, so each contact id appears at most once within each set.
     */
    private Set<IdOfContact> participatedUserIds;
    private Set<IdOfContact> missedUserIds;
    /**
     * The old and new values come in pairs, so one notification can carry both the before and
     * after custom status and importance.
     */
    private IdOfCustomStatus oldCustomStatusId;
    private IdOfCustomStatus newCustomStatusId;
    private TaskImportance oldImportance;
    private TaskImportance newImportance;
    /**
     * This is a boxed Boolean, so null is a third state apart from true and false, unlike the
     * primitive unread and archived flags.
     */
    private Boolean deleted;

    private Instant startedDate;
    /**
     * This is a primitive int whose unit this class does not fix, and it reads 0 when never
     * filled.
     */
    private int duration;

    @Override
    public IdOfNotification getId()
    {
        return id;
    }

    public NotificationType getType()
    {
        return type;
    }

    public Instant getCreatedDate()
    {
        return createdDate;
    }

    public IdOfContact getAuthorUserId()
    {
        return authorUserId;
    }

    public IdOfAccount getAccountId()
    {
        return accountId;
    }

    public IdOfComment getCommentId()
    {
        return commentId;
    }

    public String getCommentText()
    {
        return commentText;
    }

    public IdOfTask getTaskId()
    {
        return taskId;
    }

    public IdOfFolder getFolderId()
    {
        return folderId;
    }

    public String getTaskTitle()
    {
        return taskTitle;
    }

    public boolean isUnread()
    {
        return unread;
    }

    public boolean isArchived()
    {
        return archived;
    }

    /**
     * Each predicate compares type against one NotificationType constant by identity with ==, so
     * none of them throws when type is null.
     */
    public boolean isMention()
    {
        return type == NotificationType.Mention;
    }

    public boolean isAssign()
    {
        return type == NotificationType.Assign;
    }

    public boolean isProofingReviewAttach()
    {
        return type == NotificationType.ProofingReviewAttach;
    }

    public boolean isProofingReviewReviewersAdd()
    {
        return type == NotificationType.ProofingReviewReviewersAdd;
    }

    public boolean isProofingReviewReviewersDelete()
    {
        return type == NotificationType.ProofingReviewReviewersDelete;
    }

    public boolean isProofingReviewAttachVersion()
    {
        return type == NotificationType.ProofingReviewAttachVersion;
    }

    public boolean isProofingMention()
    {
        return type == NotificationType.ProofingMention;
    }

    public boolean isProofingReviewDecision()
    {
        return type == NotificationType.ProofingReviewDecision;
    }

    public boolean isProofingReviewCommentByReviewer()
    {
        return type == NotificationType.ProofingReviewCommentByReviewer;
    }

    public boolean isSharing()
    {
        return type == NotificationType.Sharing;
    }

    public boolean isPersonalReminder()
    {
        return type == NotificationType.PersonalReminder;
    }

    public boolean isStatus()
    {
        return type == NotificationType.Status;
    }

    public boolean isPriority()
    {
        return type == NotificationType.Priority;
    }

    public boolean isRecycleBin()
    {
        return type == NotificationType.RecycleBin;
    }

    public Set<IdOfAttachment> getAttachIds()
    {
        return attachIds;
    }

    public IdOfReview getReviewId()
    {
        return reviewId;
    }

    /**
     * The field and the getter share the name isApproved, and the getter returns the raw field.
     */
    public boolean isApproved()
    {
        return isApproved;
    }

    public boolean isApprovedByLast()
    {
        return isApprovedByLast;
    }

    public NotificationEntityType getEntityType()
    {
        return entityType;
    }

    public IdOfCustomStatus getOldCustomStatusId()
    {
        return oldCustomStatusId;
    }

    public IdOfCustomStatus getNewCustomStatusId()
    {
        return newCustomStatusId;
    }

    public TaskImportance getOldImportance()
    {
        return oldImportance;
    }

    public TaskImportance getNewImportance()
    {
        return newImportance;
    }

    /**
     * This returns the boxed value as stored, so callers must handle null before unboxing.
     */
    public Boolean getDeleted()
    {
        return deleted;
    }

    public Instant getStartedDate()
    {
        return startedDate;
    }

    public int getDuration()
    {
        return duration;
    }

    public Set<IdOfContact> getParticipatedUserIds()
    {
        return participatedUserIds;
    }

    public Set<IdOfContact> getMissedUserIds()
    {
        return missedUserIds;
    }
}
