/*
 * Enumerates four folder field names, from overrideRights to reviewIds.
 */
package com.syteza.apiv3.internal.domain.types;

public enum FolderFieldsInternal {
    overrideRights, customColumnIds, starred, reviewIds
}
