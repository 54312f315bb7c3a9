/*
 * Declares a request that yields StreamEntry items, configured through chained setters that each
 * return the interface type. The scope is given by task, folder or account, alongside a
 * StreamFilter and two separate int limits.
 */
package com.syteza.apiv3.internal.request.stream;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.stream.StreamEntry;
import com.syteza.apiv3.internal.domain.types.StreamFilter;

public interface StreamQueryRequestInternal extends SytezaRequest<StreamEntry> {

    public StreamQueryRequestInternal inTask(IdOfTask task);

    public StreamQueryRequestInternal inFolder(IdOfFolder folder);

    public StreamQueryRequestInternal inAccount(IdOfAccount idOfAccount);

    public StreamQueryRequestInternal setLimit(int limit);

    public StreamQueryRequestInternal setEventsLimit(int eventsLimit);

    public StreamQueryRequestInternal folderOnly();

    /**
     * Takes the paging token as a plain String.
     */
    public StreamQueryRequestInternal withNextPageToken(String nextPageToke);

    public StreamQueryRequestInternal withFilter(StreamFilter filter);

    public StreamQueryRequestInternal asPlainText();
}
