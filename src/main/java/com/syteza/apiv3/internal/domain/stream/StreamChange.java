/*
 * Models one recorded change inside a stream event and turns its JSON into the matching subclass.
 * Each change object carries a type string, and StreamChangeTypeAdapter looks that string up in
 * the Type enum, whose constants each name a concrete subclass, then lets Gson fill that subclass.
 * Most subclasses are plain oldValue/newValue pairs, while the proofing ones carry review, topic
 * and attachment details. The two other adapters apply the same lookup to StreamEvent.Type and
 * StreamEntry.Type, so entries, their events and each event's changes can all be resolved from
 * their own type fields.
 */
package com.syteza.apiv3.internal.domain.stream;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfReview;
import com.syteza.apiv3.client.domain.ids.IdOfTopic;
import com.syteza.apiv3.client.domain.ids.IdOfTopicComment;
import com.syteza.apiv3.client.domain.types.AttachInfo;
import com.syteza.apiv3.client.domain.types.ReviewStatus;
import com.syteza.apiv3.client.domain.types.TaskDates;
import com.syteza.apiv3.client.domain.types.TaskImportance;
import com.syteza.apiv3.client.domain.types.TopicStatus;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Base of every change kind. It has no constructor or setters, so all fields here and in the
 * subclasses keep their Java defaults (null, 0, false) unless the JSON supplies them.
 */
public class StreamChange {
    /* Common */
    private Action action;
    /**
     * Gson reads the same type key again while filling the subclass, so this holds the constant
     * the adapter dispatched on, for example Title for a ChangeTitle.
     */
    private Type type;

    public Action getAction() {
        return action;
    }

    public Type getType() {
        return type;
    }

    /**
     * Tells whether the change added, updated or deleted its value. It plays no part in choosing
     * the subclass; only Type does that.
     */
    public enum Action {
        Add,
        Update,
        Delete
    }

    /**
     * Maps each wire type name to the subclass that holds its data. The constant name must equal
     * the JSON type string exactly, because the adapter resolves it with the case-sensitive
     * valueOf. For example, "ProofingReview" yields ChangeReview and "Status" yields ChangeState.
     * Renaming a constant changes which strings parse. A new change kind needs both a constant
     * here and a class extending StreamChange.
     */
    public enum Type {
        /* CommonChnages */
        Rescheduled(ChangeRescheduled.class),
        TaskCreated(ChangeTaskCreated.class),
        FolderCreated(ChangeFolderCreated.class),
        Title(ChangeTitle.class),
        Priority(ChangePriority.class),
        Status(ChangeState.class),
        /**
         * The constant and its class are spelled differently: CustomStatus resolves to
         * ChangeCastomState.
         */
        CustomStatus(ChangeCastomState.class),
        StartDate(ChangeStartDate.class),
        Duration(ChangeDuration.class),
        FinishDate(ChangeFinishDate.class),
        Parents(ChangeParents.class),
        Responsibles(ChangeResponsibles.class),
        Shareds(ChangeShareds.class),
        Body(ChangeBody.class),
        XDays(ChangeXDays.class),
        Deleted(ChangeDeleted.class),
        Attach(ChangeAttach.class),
        Comment(ChangeComment.class),
        Post(ChangePost.class),
        /* Timelogs */
        Timelog(ChangeTimelog.class),
        /* LiveEditor */
        DescriptionChangedByLiveEditor(ChangeDescriptionChangedByLiveEditor.class),
        /* TimeTracker */
        TimeTrackerTimerStarted(ChangeTimeTrackerTimerStarted.class),
        TimeTrackerHoursAdded(ChangeTimeTrackerHoursAdded.class),
        /* Proofing */
        ProofingComment(ChangeProofingComment.class),
        ProofingTopicStatus(ChangeProofingTopicStatus.class),
        ProofingReview(ChangeReview.class),
        ProofingReviewAttach(ChangeReviewAttach.class),
        ProofingReviewAttachVersion(ChangeReviewAttachVersion.class),
        ProofingReviewReviewers(ChangeReviewReviewers.class),
        ProofingReviewFeedback(ChangeReviewFeedback.class),
        ProofingReviewDueDate(ChangeReviewDueDate.class);

        /**
         * The bound keeps every resolve class a StreamChange subclass, so whatever the adapter
         * deserializes is always a StreamChange.
         */
        private final Class<? extends StreamChange> resolveClass;

        Type(Class<? extends StreamChange> aClass) {
            this.resolveClass = aClass;
        }

        public Class<? extends StreamChange> getResolveClass()  {
            return resolveClass;
        }
    }

    /* BaseClasses */
    public static class ChangeRescheduled extends StreamChange {

        /**
         * Unlike the separate start and finish date changes, which use strings, a reschedule holds
         * both sides as whole TaskDates objects.
         */
        private TaskDates oldValue;
        private TaskDates newValue;

        public TaskDates getOldValue() {
            return oldValue;
        }

        public TaskDates getNewValue() {
            return newValue;
        }
    }

    /**
     * Has no fields beyond action and type; the type alone describes the change.
     */
    public static class ChangeTaskCreated extends StreamChange {

    }

    public static class ChangeTitle extends StreamChange {

        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    public static class ChangeFolderCreated extends StreamChange {

        /**
         * Stores plain strings in the same old/new shape as ChangeTitle.
         */
        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    public static class ChangePriority extends StreamChange {

        private TaskImportance oldValue;
        private TaskImportance newValue;

        public TaskImportance getOldValue() {
            return oldValue;
        }

        public TaskImportance getNewValue() {
            return newValue;
        }
    }

    public static class ChangeState extends StreamChange {

        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    public static class ChangeCastomState extends StreamChange {

        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    public static class ChangeStartDate extends StreamChange {

        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    public static class ChangeDuration extends StreamChange {

        private String oldValue;
        private String newValue;

        public String getNewValue() {
            return newValue;
        }

        public String getOldValue() {
            return oldValue;
        }
    }

    public static class ChangeFinishDate extends StreamChange {

        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    public static class ChangeParents extends StreamChange {

        /**
         * Holds the old and new parent folder ids as collections. Either side is null, not empty,
         * when the JSON omits it.
         */
        private Collection<IdOfFolder> oldValue;
        private Collection<IdOfFolder> newValue;

        public Collection<IdOfFolder> getOldValue() {
            return oldValue;
        }

        public Collection<IdOfFolder> getNewValue() {
            return newValue;
        }
    }

    public static class ChangeResponsibles extends StreamChange {

        /**
         * Holds the responsible contact ids before and after the change; ChangeShareds has the
         * same shape for shared contacts.
         */
        private Collection<IdOfContact> oldValue;
        private Collection<IdOfContact> newValue;

        public Collection<IdOfContact> getOldValue() {
            return oldValue;
        }

        public Collection<IdOfContact> getNewValue() {
            return newValue;
        }
    }

    public static class ChangeShareds extends StreamChange {

        private Collection<IdOfContact> oldValue;
        private Collection<IdOfContact> newValue;

        public Collection<IdOfContact> getOldValue() {
            return oldValue;
        }

        public Collection<IdOfContact> getNewValue() {
            return newValue;
        }
    }

    public static class ChangeBody extends StreamChange {

        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    public static class ChangeXDays extends StreamChange {

        /**
         * Keeps each entry as a raw string with no parsing or validation here.
         */
        private Collection<String> oldValue;
        private Collection<String> newValue;

        public Collection<String> getOldValue() {
            return oldValue;
        }

        public Collection<String> getNewValue() {
            return newValue;
        }
    }

    public static class ChangeDeleted extends StreamChange {

        /**
         * These are primitive booleans, so a missing oldValue or newValue reads as false rather
         * than null.
         */
        private boolean oldValue;
        private boolean newValue;

        public boolean isOldValue() {
            return oldValue;
        }

        public boolean isNewValue() {
            return newValue;
        }
    }

    public static class ChangeAttach extends StreamChange {

        /**
         * Both sides are AttachInfo values. The getters are declared in a different order from the
         * fields, which has no effect on deserialization.
         */
        private AttachInfo oldValue;
        private AttachInfo newValue;

        public AttachInfo getNewValue() {
            return newValue;
        }

        public AttachInfo getOldValue() {
            return oldValue;
        }
    }

    public static class ChangeComment extends StreamChange {

        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    public static class ChangePost extends StreamChange {

        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    /* Timelogs */
    public static class ChangeTimelog extends StreamChange {
        /**
         * Timelog changes are kept as raw strings, and no time arithmetic happens in this class.
         */
        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    /* LiveEditor */
    public static class ChangeDescriptionChangedByLiveEditor extends StreamChange {

        /**
         * Holds the description text before and after a live editor change as strings, in the same
         * shape as ChangeBody.
         */
        private String oldValue;
        private String newValue;

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    /* TimeTracker */
    public static class ChangeTimeTrackerTimerStarted extends StreamChange {}

    public static class ChangeTimeTrackerHoursAdded extends StreamChange {
        private double seconds;
        private String comment;

        public double getHours() {
            return seconds;
        }

        public String getComment() {
            return comment;
        }
    }

    /* Proofing */
    public static class ChangeProofingComment extends StreamChange {

        /**
         * A flattened proofing comment. It holds the comment text and initialComment flag, the
         * attachment id, name and version it refers to, and the topic and topic comment ids.
         */
        private String text;
        private boolean initialComment;
        private IdOfAttachment attachmentId;
        private String attachmentName;
        /**
         * This is a primitive int, so a version absent from the JSON reads as 0, which cannot be
         * told apart from an explicit 0.
         */
        private int attachmentVersion;
        private IdOfTopic topicId;
        private IdOfTopicComment topicCommentId;

        public IdOfAttachment getAttachmentId() {
            return attachmentId;
        }

        public String getAttachmentName() {
            return attachmentName;
        }

        public int getAttachmentVersion() {
            return attachmentVersion;
        }

        public IdOfTopic getTopicId() {
            return topicId;
        }

        public IdOfTopicComment getTopicCommentId() {
            return topicCommentId;
        }

        public String getText() {
            return text;
        }

        public boolean isInitialComment() {
            return initialComment;
        }
    }

    public static class ChangeProofingTopicStatus extends StreamChange {

        /**
         * Carries the topic's new TopicStatus and its initial comment text. It has the same
         * attachment id, name and version fields as ChangeProofingComment, but no topic comment
         * id.
         */
        private String initialCommentText;
        private TopicStatus status;
        private IdOfTopic topicId;
        private IdOfAttachment attachmentId;
        private String attachmentName;
        private int attachmentVersion;

        public IdOfAttachment getAttachmentId() {
            return attachmentId;
        }

        public String getAttachmentName() {
            return attachmentName;
        }

        public int getAttachmentVersion() {
            return attachmentVersion;
        }

        public IdOfTopic getTopicId() {
            return topicId;
        }

        public String getInitialCommentText() {
            return initialCommentText;
        }

        public TopicStatus getStatus() {
            return status;
        }
    }

    public static class ChangeReview extends StreamChange {

        /**
         * Identifies the review, with its attachments as a list of StreamAttachment snapshots.
         */
        private IdOfReview reviewId;
        private List<StreamAttachment> attachments;

        public List<StreamAttachment> getAttachments() {
            return attachments;
        }

        public IdOfReview getReviewId() {
            return reviewId;
        }
    }

    public static class ChangeReviewAttach extends StreamChange {

        private IdOfReview reviewId;
        private List<StreamAttachment> attachments;
        /**
         * A primitive boolean, so it is false when the JSON omits it.
         */
        private boolean added;

        public List<StreamAttachment> getAttachments() {
            return attachments;
        }

        public IdOfReview getReviewId() {
            return reviewId;
        }

        public boolean isAdded() {
            return added;
        }
    }

    public static class ChangeReviewAttachVersion extends StreamChange {

        private IdOfReview reviewId;
        /**
         * Holds a single attachment snapshot rather than the list used by ChangeReview and
         * ChangeReviewAttach.
         */
        private StreamAttachment attachment;

        public StreamAttachment getAttachment() {
            return attachment;
        }

        public IdOfReview getReviewId() {
            return reviewId;
        }
    }

    public static class ChangeReviewReviewers extends StreamChange {

        private IdOfReview reviewId;
        /**
         * The set of contact ids affected, paired with the added flag below, which reads false
         * when absent.
         */
        private Set<IdOfContact> changedReviewerIds;
        private boolean added;

        public IdOfReview getReviewId() {
            return reviewId;
        }

        public Set<IdOfContact> getChangedReviewerIds() {
            return changedReviewerIds;
        }

        public boolean isAdded() {
            return added;
        }
    }

    public static class ChangeReviewFeedback extends StreamChange {

        /**
         * Holds one attachment, the resulting ReviewStatus and the accept, decline and waiting
         * counts. Each count is 0 when the JSON omits it.
         */
        private StreamAttachment attachment;
        private ReviewStatus reviewStatus;
        private int acceptCount;
        private int declineCount;
        private int waitingCount;

        public StreamAttachment getAttachment() {
            return attachment;
        }

        public ReviewStatus getReviewStatus() {
            return reviewStatus;
        }

        public int getAcceptCount() {
            return acceptCount;
        }

        public int getDeclineCount() {
            return declineCount;
        }

        public int getWaitingCount() {
            return waitingCount;
        }
    }

    public static class ChangeReviewDueDate extends StreamChange {

        /**
         * Holds the review id and the due date as raw strings, unlike ChangeRescheduled, which
         * uses TaskDates.
         */
        private IdOfReview reviewId;
        private String oldValue;
        private String newValue;

        public IdOfReview getReviewId() {
            return reviewId;
        }

        public String getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }
    }

    /**
     * Picks the concrete StreamChange subclass from the JSON type field. It is declared as a raw
     * JsonDeserializer, so deserialize returns Object.
     */
    public static class StreamChangeTypeAdapter implements JsonDeserializer {
        /**
         * Trace: for {"type":"Title","newValue":"x"}, the lookup gives Type.Title, whose resolve
         * class ChangeTitle is then deserialized from the same json. The result is a ChangeTitle
         * with newValue "x" and type Title. typeOfT is ignored; only the type field decides the
         * class.
         */
        @Override
        public Object deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonObject throws if the element is not a JSON object, so arrays and primitives
            // fail before the type check.
            JsonObject change = json.getAsJsonObject();
            // has only checks that the key exists. A missing key stops parsing with a
            // JsonParseException.
            if (!change.has("type")) {
                throw new JsonParseException("Type can't be null");
            }
            String rawType = change.get("type").getAsString();
            Type type;
            try {
                // valueOf needs an exact, case-sensitive constant name, so a string such as
                // "title" raises IllegalArgumentException.
                type = Type.valueOf(rawType);
            } catch (IllegalArgumentException e) {
                // Rethrown as JsonParseException so callers see Gson's parse error type together
                // with the unrecognised value.
                throw new JsonParseException("Undefined type " + rawType);
            }

            // Delegating with the concrete class lets Gson fill that class's fields, including the
            // inherited action and type, from the whole object.
            return context.deserialize(json, type.getResolveClass());
        }
    }

    /**
     * Applies the same lookup to stream events, where the type field selects StreamEvent.Comment
     * or StreamEvent.Change through StreamEvent.Type.
     */
    public static class StreamEventTypeAdapter implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject change = json.getAsJsonObject();
            if (!change.has("type")) {
                throw new JsonParseException("Type can't be null");
            }
            String rawType = change.get("type").getAsString();
            StreamEvent.Type type;
            try {
                type = StreamEvent.Type.valueOf(rawType);
            } catch (IllegalArgumentException e) {
                throw new JsonParseException("Undefined type " + rawType);
            }
            // The resolved Change event's changes collection can then be resolved element by
            // element by StreamChangeTypeAdapter.
            return context.deserialize(json, type.getResolveClass());
        }
    }

    /**
     * Applies the same lookup to stream entries, choosing among Task, Folder and MassAction
     * through StreamEntry.Type.
     */
    public static class StreamEntryTypeAdapter implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject change = json.getAsJsonObject();
            if (!change.has("type")) {
                throw new JsonParseException("Type can't be null");
            }
            String rawType = change.get("type").getAsString();
            StreamEntry.Type type;
            try {
                type = StreamEntry.Type.valueOf(rawType);
            } catch (IllegalArgumentException e) {
                throw new JsonParseException("Undefined type " + rawType);
            }
            // An unrecognised type value fails the whole parse with JsonParseException instead of
            // producing a base StreamEntry.
            return context.deserialize(json, type.getResolveClass());
        }
    }
}
