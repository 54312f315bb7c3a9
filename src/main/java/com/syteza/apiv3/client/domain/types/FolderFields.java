package com.syteza.apiv3.client.domain.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Optional folder fields, sent only when asked for.
 */
public enum FolderFields {
    description,
    briefDescription,
    customFields,
    customColumnIds,
    superParentIds,
    hasAttachments,
    attachmentCount,
    metadata;

    /**
     * Every constant, read-only.
     */
    public static final Set<FolderFields> ALL_FOLDER_FIELDS =
            Collections.unmodifiableSet(new HashSet<FolderFields>(Arrays.asList(values())));
}
