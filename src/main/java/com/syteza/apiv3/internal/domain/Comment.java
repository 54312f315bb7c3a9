/*
 * Extends the client Comment with a list of attachment ids and a list of MetadataEntry values.
 * Because both are Lists, they keep order and may hold duplicates, unlike the Sets used for ids in
 * most sibling classes.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfAttachment;
import com.syteza.apiv3.client.domain.types.MetadataEntry;

import java.util.List;

public class Comment extends com.syteza.apiv3.client.domain.Comment
{
    private List<IdOfAttachment> attachmentIds;
    private List<MetadataEntry> metadata;

    public List<IdOfAttachment> getAttachmentIds()
    {
        return attachmentIds;
    }

    public List<MetadataEntry> getMetadata()
    {
        return metadata;
    }
}
