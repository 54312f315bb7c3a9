package com.syteza.apiv3.internal.request.comment;

import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.types.MetadataEntry;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Comment;
import com.syteza.apiv3.internal.domain.types.CommentFieldInternal;

import java.util.List;
import java.util.Set;

/**
 * Builds a request that creates a Comment and yields the internal Comment type. Every method
 * returns the same builder type, so calls can be chained.
 */
public interface CommentInsertRequestInternal extends SytezaRequest<Comment> {
    CommentInsertRequestInternal withAttachments(List<IdOfAttachment> attachmentIds);

    CommentInsertRequestInternal withInternalFields(Set<CommentFieldInternal> fields);

    /**
     * Allows to attach Comment metadata
     * @param metadata List of metadata for new Comment
     * @return Builder SytezaRequest
     */
    CommentInsertRequestInternal withMetadata(List<MetadataEntry> metadata);
}
