package com.syteza.apiv3.client.domain.types;

/**
 * A key-value pair attached to an entity. A null value in an update removes the key.
 */
public class MetadataEntry {
    private final String key;
    private final String value;

    public MetadataEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
