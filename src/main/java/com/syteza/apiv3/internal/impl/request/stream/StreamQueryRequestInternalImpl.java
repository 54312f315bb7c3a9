/*
 * Builds a GET request for stream entries, collecting optional paging, size, format and filter
 * settings through chained setters and turning them into query parameters in prepare. Each setter
 * only stores its value and returns this; nothing is checked until prepare runs. The scope of the
 * stream comes from at most one of the folder, account or task ids, picked by a fixed precedence
 * when the URL is built.
 */
package com.syteza.apiv3.internal.impl.request.stream;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.impl.request.SytezaRequestImpl;
import com.syteza.apiv3.internal.domain.stream.StreamEntry;
import com.syteza.apiv3.internal.domain.types.StreamFilter;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.stream.StreamQueryRequestInternal;

public class StreamQueryRequestInternalImpl extends SytezaInternalRequestImpl<StreamEntry> implements StreamQueryRequestInternal {
    /**
     * Scope ids: more than one may be set, but prepare uses only the highest-ranked one, in the
     * order folder, account, task.
     */
    private IdOfAccount accountId;

    private IdOfFolder folderId;

    private IdOfTask taskId;

    /**
     * Wrapper types keep "not set" as null, so prepare can tell an untouched option from false or
     * 0.
     */
    private String nextPageToken;

    private Boolean folderOnly;

    private Integer limit;

    private Integer eventsLimit;

    private Boolean plainText;

    private StreamFilter filter;


    public StreamQueryRequestInternalImpl(SytezaClient client) {
        super(client, StreamEntry.class);
    }


    @Override
    public StreamQueryRequestInternal inFolder(IdOfFolder folderId) {
        this.folderId = folderId;
        return this;
    }

    @Override
    public StreamQueryRequestInternal inAccount(IdOfAccount accountId) {
        this.accountId = accountId;
        return this;
    }

    @Override
    public StreamQueryRequestInternal inTask(IdOfTask taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public StreamQueryRequestInternal withNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
        return this;
    }

    /**
     * Only ever sets true; once called on an instance the flag cannot be cleared.
     */
    @Override
    public StreamQueryRequestInternal folderOnly() {
        this.folderOnly = true;
        return this;
    }

    /**
     * The int is boxed into the Integer field, so setLimit(0) still hands limit=0 to the builder,
     * unlike never calling it.
     */
    @Override
    public StreamQueryRequestInternal setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public StreamQueryRequestInternal setEventsLimit(int eventsLimit) {
        this.eventsLimit = eventsLimit;
        return this;
    }

    @Override
    public StreamQueryRequestInternal asPlainText() {
        this.plainText = true;
        return this;
    }

    @Override
    public StreamQueryRequestInternal withFilter(StreamFilter filter) {
        this.filter = filter;
        return this;
    }

    @Override
    protected void prepare(SytezaRequestImpl.HttpRequestBuilder builder) throws SytezaException {
        builder.GET()
                .addParamIfNotNull("nextPageToken", nextPageToken)
                .addParamIfNotNull("limit", limit)
                .addParamIfNotNull("eventsLimit", eventsLimit)
                .addParamIfNotNull("plainText", plainText)
                .addParamIfNotNull("filter", filter)
                .addParamIfNotNull("folderOnly", folderOnly);

        // Example: inAccount(a) then inFolder(f) yields folders/f/stream and the account id is
        // ignored; with no scope set, the bare stream URL is used.
        if (folderId != null) {
            builder.setUrl(SytezaRequestImpl.Entity.folders, folderId, SytezaRequestImpl.Entity.stream);
        } else if (accountId != null) {
            builder.setUrl(SytezaRequestImpl.Entity.accounts, accountId, SytezaRequestImpl.Entity.stream);
        } else if (taskId != null) {
            builder.setUrl(SytezaRequestImpl.Entity.tasks, taskId, SytezaRequestImpl.Entity.stream);
        } else {
            builder.setUrl(SytezaRequestImpl.Entity.stream);
        }
    }
}
