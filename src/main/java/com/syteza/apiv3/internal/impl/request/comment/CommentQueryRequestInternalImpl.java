/*
 * Extends a public comment query with internal-only filters: a legacy updated-date range, one
 * metadata entry and extra internal fields. The setters store values and return this. prepare
 * delegates to the wrapped CommentQueryRequestImpl first, then hands each extra to the builder's
 * IfNotNull or IfNotEmpty method. The constructor passes no BaseUrl, as the comment insert request
 * does.
 */
package com.syteza.apiv3.internal.impl.request.comment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.types.MetadataEntry;
import com.syteza.apiv3.client.impl.request.comment.CommentQueryRequestImpl;
import com.syteza.apiv3.internal.domain.Comment;
import com.syteza.apiv3.internal.domain.types.CommentFieldInternal;
import com.syteza.apiv3.internal.domain.types.InstantRangeLegacy;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.comment.CommentQueryRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class CommentQueryRequestInternalImpl extends SytezaInternalRequestImpl<Comment> implements CommentQueryRequestInternal {

    private final CommentQueryRequestImpl impl;
    private Set<CommentFieldInternal> fields;
    private InstantRangeLegacy updatedDate;
    /**
     * Holds a single entry, so a later withMetadata call replaces it, whereas the insert request
     * takes a whole list.
     */
    private MetadataEntry metadataEntry;

    public CommentQueryRequestInternalImpl(SytezaClient sytezaClient, CommentQueryRequestImpl impl) {
        super(sytezaClient, Comment.class);
        this.impl = impl;
    }

    @Override
    public CommentQueryRequestInternal withUpdatedDateLegacy(InstantRangeLegacy updatedDate) {
        this.updatedDate = updatedDate;
        return this;
    }

    @Override
    public CommentQueryRequestInternal withInternalFields(Set<CommentFieldInternal> fields) {
        // Fields accumulate across calls in a HashSet created on first use, so a field passed more
        // than once ends up as one entry.
        if (this.fields == null) {
            this.fields = new HashSet<>();
        }
        this.fields.addAll(fields);
        return this;
    }

    @Override
    public CommentQueryRequestInternal withMetadata(MetadataEntry metadataEntry) {
        this.metadataEntry = metadataEntry;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) {
        impl.prepare(builder);
        builder.addParamIfNotNull("updatedDate", updatedDate)
                .addParamIfNotNull("metadata", metadataEntry)
                .appendParamIfNotEmpty("fields", fields);
    }
}
