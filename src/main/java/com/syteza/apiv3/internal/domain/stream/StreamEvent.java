/*
 * Represents one event inside a stream entry, either a comment or a change, chosen from the JSON
 * type field through StreamEvent.Type by StreamEventTypeAdapter. The base class carries the
 * author, read flag and timestamp. A Change event holds StreamChange items that are resolved from
 * their own type fields in the same way.
 */
package com.syteza.apiv3.internal.domain.stream;

import com.syteza.apiv3.client.domain.ids.IdOfComment;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.client.domain.types.AttachInfo;

import java.util.Collection;

import org.joda.time.Instant;

public class StreamEvent {

    private IdOfContact authorId;
    private boolean read;
    private Instant timestamp;
    private Type type;

    public IdOfContact getAuthorId() {
        return authorId;
    }

    public Instant getTimestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public Type getType() {
        return type;
    }


    /**
     * Constant names must equal the JSON type strings "Comment" and "Change" exactly, since
     * valueOf is case-sensitive.
     */
    public enum Type {
        Comment(Comment.class),
        Change(Change.class);

        private final Class<? extends StreamEvent> resolveClass;

        Type(Class<? extends StreamEvent> aClass) {
            this.resolveClass = aClass;
        }

        public Class<? extends StreamEvent> getResolveClass() {
            return resolveClass;
        }
    }


    public static class Comment extends StreamEvent {
        private IdOfComment id;
        private String text;
        /**
         * A primitive boolean, so a comment without this key reads as not removed.
         */
        private boolean removed;
        private Collection<AttachInfo> attaches;

        public IdOfComment getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public boolean isRemoved() {
            return removed;
        }

        public Collection<AttachInfo> getAttaches() {
            return attaches;
        }
    }

    public static class Change extends StreamEvent {
        /**
         * A plain String, unlike Comment, which uses the typed IdOfComment.
         */
        private String id;
        private Collection<StreamChange> changes;

        public String getId() {
            return id;
        }

        public Collection<StreamChange> getChanges() {
            return changes;
        }
    }
}
