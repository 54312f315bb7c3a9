/*
 * Declares a request that yields TextSearchResult, built by chaining setters that each return the
 * interface type: a list of search strings, an account scope, an int limit given to
 * withSameEntityLimit, and one TextSearchFieldsInternal value.
 */
package com.syteza.apiv3.internal.request.search;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.TextSearchResult;
import com.syteza.apiv3.internal.domain.types.TextSearchFieldsInternal;

import java.util.List;

public interface TextSearchQueryRequestInternal extends SytezaRequest<TextSearchResult> {

    public TextSearchQueryRequestInternal withTextSearch(List<String> textSearch);

    public TextSearchQueryRequestInternal inAccount(IdOfAccount idOfAccount);

    public TextSearchQueryRequestInternal withSameEntityLimit(int limit);

    public TextSearchQueryRequestInternal withInternalField(TextSearchFieldsInternal aiToolContext);
}
