package com.syteza.apiv3.client.request;

import com.syteza.apiv3.client.SytezaResult;

/**
 * A query whose result may come in pages.
 */
public interface SytezaQueryRequest<T> extends SytezaRequest<T> {

    /**
     * Runs the query and follows nextPageToken until the last page, returning all entries.
     */
    SytezaResult<T> execForAllPages();
}
