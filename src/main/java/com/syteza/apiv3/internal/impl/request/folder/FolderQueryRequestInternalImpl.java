/*
 * Queries folders by wrapping a public FolderQueryRequestImpl and adding internal-only query
 * parameters, and returns the internal Folder type. Chained setters record options on this object,
 * and prepare lets the wrapped request fill the builder before appending them. Fields build up
 * across calls into one set, permalink ids and text search are replaced on each call, and the
 * three flag options can only be switched on.
 */
package com.syteza.apiv3.internal.impl.request.folder;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.impl.request.folder.FolderQueryRequestImpl;
import com.syteza.apiv3.internal.domain.Folder;
import com.syteza.apiv3.internal.domain.types.FolderFieldsInternal;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.folder.FolderQueryRequestInternal;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FolderQueryRequestInternalImpl extends SytezaInternalRequestImpl<Folder> implements FolderQueryRequestInternal {

    private final FolderQueryRequestImpl impl;
    /**
     * Created on the first field call and then shared by withInternalField and withInternalFields,
     * so both feed one set; adding A and then {A, B} leaves {A, B}.
     */
    private Set<FolderFieldsInternal> fields;
    private List<Integer> permalinkIds;
    private Boolean withInvitations;
    private Boolean latestDescription;
    private List<String> textSearch;
    private Boolean suggestedParents;

    public FolderQueryRequestInternalImpl(SytezaClient sytezaClient, FolderQueryRequestImpl impl) {
        super(sytezaClient, Folder.class);
        this.impl = impl;
    }

    @Override
    public FolderQueryRequestInternal withInternalField(FolderFieldsInternal field) {
        if (fields == null) {
            fields = new HashSet<>();
        }
        fields.add(field);
        return this;
    }

    @Override
    public FolderQueryRequestInternal withInternalFields(Set<FolderFieldsInternal> fields) {
        if (this.fields == null) {
            this.fields = new HashSet<>();
        }
        // addAll throws NullPointerException if the set passed in is null.
        this.fields.addAll(fields);
        return this;
    }

    @Override
    public FolderQueryRequestInternal withPermalinkIds(List<Integer> ids) {
        this.permalinkIds = ids;
        return this;
    }

    @Override
    public FolderQueryRequestInternal withInvitations() {
        // These boxed flags stay null, not false, until their setter runs, and no method here sets
        // them back.
        this.withInvitations = true;
        return this;
    }

    @Override
    public FolderQueryRequestInternal withLatestDescription() {
        this.latestDescription = true;
        return this;
    }

    @Override
    public FolderQueryRequestInternal withTextSearch(List<String> textSearch) {
        this.textSearch = textSearch;
        return this;
    }

    @Override
    public FolderQueryRequestInternal withSuggestedParents() {
        this.suggestedParents = true;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder httpRequestBuilder) {
        // The wrapped request's parameters are written first, and the internal ones are appended
        // after them on the same builder.
        impl.prepare(httpRequestBuilder);
        httpRequestBuilder
                .appendParamIfNotEmpty("fields", fields)
                .addParamIfNotNull("permalinkIds", permalinkIds)
                .addParamIfNotNull("withInvitations", withInvitations)
                .addParamIfNotNull("latestDescription", latestDescription)
                .appendParamIfNotEmpty("textSearch", textSearch)
                .addParamIfNotNull("suggestedParents", suggestedParents);
    }
}
