/*
 * Describes one item of the activity stream: a task, a folder or a mass action, chosen from the
 * JSON type field through StreamEntry.Type by StreamEntryTypeAdapter. The base class holds the
 * author, the account, the created and updated instants, and unread information. Each subclass
 * adds a revision id and a collection of StreamEvent items, which StreamEventTypeAdapter can
 * resolve into comments or changes.
 */
package com.syteza.apiv3.internal.domain.stream;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfContact;
import com.syteza.apiv3.internal.domain.ids.IdOfRevision;

import java.util.Collection;

import org.joda.time.Instant;

public class StreamEntry {

    private IdOfContact authorId;
    private Instant updated;
    private Instant created;
    private IdOfAccount accountId;
    private Type type;
    /**
     * Primitive counters and flags read as 0 and false when the JSON omits them.
     */
    private int numUnreadEntries;
    private boolean hasOlderChanges;

    public IdOfContact getAuthorId() {
        return authorId;
    }

    public Instant getCreated() {
        return created;
    }

    public Instant getUpdated() {
        return updated;
    }

    public IdOfAccount getAccountId() {
        return accountId;
    }

    public Type getType() {
        return type;
    }

    public int getNumUnreadEntries() {
        return numUnreadEntries;
    }

    public boolean isHasOlderChanges() {
        return hasOlderChanges;
    }


    /**
     * Constant names must match the JSON type string exactly; for example, "MassAction" resolves
     * to StreamEntry.MassAction.
     */
    public enum Type {
        Task (Task.class),
        Folder(Folder.class),
        MassAction(MassAction.class);

        private final Class<? extends StreamEntry> resolveClass;

        Type(Class<? extends StreamEntry> aClass) {
            this.resolveClass = aClass;
        }

        public Class<? extends StreamEntry> getResolveClass() {
            return resolveClass;
        }
    }

    public static class Task extends StreamEntry {
        private IdOfRevision id;
        private boolean erased;
        private boolean deleted;
        private Collection<StreamEvent> events;
        /**
         * Fully qualified because, inside this class, the simple name Task means the nested entry
         * class, not the client domain Task.
         */
        private com.syteza.apiv3.client.domain.Task task;

        public com.syteza.apiv3.client.domain.Task getTask() {
            return task;
        }

        public IdOfRevision getId() {
            return id;
        }

        public boolean isErased() {
            return erased;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public Collection<StreamEvent> getEvents() {
            return events;
        }
    }

    public static class Folder extends StreamEntry {
        private IdOfRevision id;
        private boolean erased;
        private boolean deleted;
        private Collection<StreamEvent> events;
        /**
         * Fully qualified for the same reason: the simple name Folder here means the nested entry
         * class.
         */
        private com.syteza.apiv3.client.domain.Folder folder;

        public com.syteza.apiv3.client.domain.Folder getFolder() {
            return folder;
        }

        public IdOfRevision getId() {
            return id;
        }

        public boolean isErased() {
            return erased;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public Collection<StreamEvent> getEvents() {
            return events;
        }

    }

    public static class MassAction extends StreamEntry {
        private IdOfRevision id;
        private boolean explicit;
        /**
         * The elements are the nested StreamEntry.Task and StreamEntry.Folder entries, each with
         * its own revision id and events, not client domain objects.
         */
        private Collection<Task> tasks;
        private Collection<Folder> folders;
        private Collection<StreamEvent> events;

        public IdOfRevision getId() {
            return id;
        }

        public boolean isExplicit() {
            return explicit;
        }

        public Collection<Task> getTasks() {
            return tasks;
        }

        public Collection<Folder> getFolders() {
            return folders;
        }

        public Collection<StreamEvent> getEvents() {
            return events;
        }
    }
}
