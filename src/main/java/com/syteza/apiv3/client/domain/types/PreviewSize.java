package com.syteza.apiv3.client.domain.types;

/**
 * Size of an attachment preview.
 */
public enum PreviewSize {
    Small,
    Medium,
    Large
}
