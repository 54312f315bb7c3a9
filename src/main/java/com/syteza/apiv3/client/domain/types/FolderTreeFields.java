package com.syteza.apiv3.client.domain.types;

/**
 * Optional fields of folder tree nodes.
 */
public enum FolderTreeFields {
    childIds,
    scope,
    project
}
