/*
 * Extends a public comment insert request with internal-only options: internal fields, attachment
 * ids and metadata entries. The wrapped CommentInsertRequestImpl, supplied by the caller, holds
 * the shared settings, while this class stores its extras through chainable setters. prepare lets
 * the wrapped request fill the builder before adding the extras. Unlike the chat requests, the
 * constructor passes no BaseUrl.
 */
package com.syteza.apiv3.internal.impl.request.comment;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaException;
import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.types.MetadataEntry;
import com.syteza.apiv3.client.impl.request.comment.CommentInsertRequestImpl;
import com.syteza.apiv3.internal.domain.Comment;
import com.syteza.apiv3.internal.domain.types.CommentFieldInternal;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.comment.CommentInsertRequestInternal;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentInsertRequestInternalImpl extends SytezaInternalRequestImpl<Comment> implements CommentInsertRequestInternal {

    private final CommentInsertRequestImpl impl;
    private Set<CommentFieldInternal> fields;
    private List<IdOfAttachment> attachments;
    private List<MetadataEntry> metadataList;

    public CommentInsertRequestInternalImpl(SytezaClient sytezaClient, CommentInsertRequestImpl impl) {
        super(sytezaClient, Comment.class);
        this.impl = impl;
    }

    @Override
    public CommentInsertRequestInternal withInternalFields(Set<CommentFieldInternal> fields) {
        // The set is created on first use and each call adds to it, so withInternalFields(a) then
        // withInternalFields(b) requests the union of both; passing null makes addAll throw
        // NullPointerException.
        if (this.fields == null) {
            this.fields = new HashSet<>();
        }
        this.fields.addAll(fields);
        return this;
    }

    @Override
    public CommentInsertRequestInternal withAttachments(List<IdOfAttachment> attachments) {
        this.attachments = attachments;
        return this;
    }

    @Override
    public CommentInsertRequestInternal withMetadata(List<MetadataEntry> metadataList) {
        this.metadataList = metadataList;
        return this;
    }

    @Override
    protected void prepare(HttpRequestBuilder builder) throws SytezaException {
        // Runs first, so the extra parameters are added on the same builder after the wrapped
        // request's own settings.
        impl.prepare(builder);
        builder.appendParamIfNotEmpty("fields", fields)
                .addParamIfNotEmpty("attachments", attachments)
                .addParamIfNotEmpty("metadata", metadataList);
    }
}
