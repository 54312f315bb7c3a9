/*
 * Adds to the single-request base a way to fetch every page of a paged query and merge the entries
 * into one result. A request runs only once, so each later page comes from a fresh request that
 * the subclass builds from the page token.
 */
package com.syteza.apiv3.client.impl.request;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.client.request.SytezaQueryRequest;
import com.syteza.apiv3.client.request.SytezaRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class SytezaQueryRequestImpl<T> extends SytezaRequestImpl<T> implements SytezaQueryRequest<T> {

    protected SytezaQueryRequestImpl(SytezaClient sytezaClient, Class<T> resultClass) {
        super(sytezaClient, resultClass);
    }

    @Override
    public SytezaResult<T> execForAllPages() {
        List<T> allEntries = new ArrayList<>();

        // Pages are fetched in order until a page has no token; for pages of 2, 2 and 1 entries
        // the result holds 5 entries. The merged result carries a null token, as nothing is left
        // to fetch.
        SytezaResult<T> nextResult = exec();
        allEntries.addAll(nextResult.entries());
        while (nextResult.getNextPageToken() != null) {
            nextResult = prepareNextPageRequest(nextResult.getNextPageToken()).exec();
            allEntries.addAll(nextResult.entries());
        }
        return new SytezaResult<>(allEntries, null);
    }

    protected abstract SytezaRequest<T> prepareNextPageRequest(String nextPageToken);
}
