/*
 * Builds an internal GET request for text search, with the result mapped to TextSearchResult. The
 * chained setters only record optional search terms, a per-entity limit, a set of fields and an
 * account, and each returns this. prepare later reads that state to add the query parameters and
 * choose the URL, so every setter must be called before the request is prepared.
 */
package com.syteza.apiv3.internal.impl.request.textSearch;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAccount;
import com.syteza.apiv3.internal.domain.TextSearchResult;
import com.syteza.apiv3.internal.domain.types.TextSearchFieldsInternal;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.search.TextSearchQueryRequestInternal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TextSearchQueryRequestInternalImpl extends SytezaInternalRequestImpl<TextSearchResult> implements TextSearchQueryRequestInternal {
	private List<String> textSearch;
	private Integer sameEntityLimit;
	private Set<TextSearchFieldsInternal> fields;
	private IdOfAccount accountId;

	public TextSearchQueryRequestInternalImpl(SytezaClient sytezaClient) {
		super(sytezaClient, TextSearchResult.class, BaseUrl.Internal);
	}

	@Override
	public TextSearchQueryRequestInternal withTextSearch(final List<String> textSearch) {
		// The list is copied, so later changes to the caller's list do not reach the request; a
		// null argument throws NullPointerException from the ArrayList constructor.
		this.textSearch = new ArrayList<>(textSearch);
		return this;
	}

	@Override
	public TextSearchQueryRequestInternal withSameEntityLimit(final int limit) {
		this.sameEntityLimit = limit;
		return this;
	}

	@Override
	public TextSearchQueryRequestInternal withInternalField(final TextSearchFieldsInternal field) {
		// The set is created lazily, so fields stays null until the first call; adding the same
		// field twice keeps a single entry.
		if (this.fields == null) {
			this.fields = new HashSet<>();
		}
		this.fields.add(field);
		return this;
	}

	@Override
	public TextSearchQueryRequestInternal inAccount(final IdOfAccount accountId) {
		this.accountId = accountId;
		return this;
	}

	@Override
	protected void prepare(HttpRequestBuilder builder) throws SytezaException {
		builder
			.GET()
			.addParamIfNotNull("textSearch", textSearch)
			.addParamIfNotNull("sameEntityLimit", sameEntityLimit)
			.appendParamIfNotEmpty("fields", fields);

		// With an account the URL is nested as accounts/<id>/text_search; without one it is the
		// top-level text_search path.
		if (accountId != null) {
			builder.setUrl(Entity.accounts, accountId, InternalEntity.text_search);
		} else {
			builder.setUrl(InternalEntity.text_search);
		}
	}
}
