/*
 * Enumerates two text search field names: tasks and folders.
 */
package com.syteza.apiv3.internal.domain.types;

public enum TextSearchFieldsInternal {
    tasks, folders
}
