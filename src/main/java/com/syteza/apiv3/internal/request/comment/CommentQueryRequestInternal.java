package com.syteza.apiv3.internal.request.comment;

import com.syteza.apiv3.client.domain.types.MetadataEntry;
import com.syteza.apiv3.client.request.SytezaRequest;
import com.syteza.apiv3.internal.domain.Comment;
import com.syteza.apiv3.internal.domain.types.CommentFieldInternal;
import com.syteza.apiv3.internal.domain.types.InstantRangeLegacy;

import java.util.Set;

/**
 * Builds a Comment query that yields the internal Comment type. Unlike the insert builder,
 * withMetadata here takes a single entry rather than a list, and the update range uses
 * InstantRangeLegacy.
 */
public interface CommentQueryRequestInternal extends SytezaRequest<Comment> {
    CommentQueryRequestInternal withInternalFields(Set<CommentFieldInternal> fields);

    /**
     * Allows to query Comments by a metadata entry
     * @param metadata Metadata entry to query by
     * @return Builder SytezaRequest
     */
    CommentQueryRequestInternal withMetadata(MetadataEntry metadata);

    /**
     * Allows to query Comments updated within a provided datetime range
     * @param updatedDate Object that holds timestamps of range's start and end
     * @return Builder SytezaRequest
     */
    CommentQueryRequestInternal withUpdatedDateLegacy(InstantRangeLegacy updatedDate);
}
