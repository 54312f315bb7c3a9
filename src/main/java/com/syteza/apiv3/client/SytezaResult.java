package com.syteza.apiv3.client;

import java.util.List;

/**
 * A list of data retrieved from the Syteza server, returned from list requests, with the token of the next page.
 */
public final class SytezaResult<T> {
    private final String nextPageToken;

    private final List<T> entries;

    public SytezaResult(
        final List<T> entries,
        final String nextPageToken) {

        // Rejecting null here lets isEmpty, firstEntry and onlyEntry skip null checks.
        if (entries == null) {
            throw new IllegalArgumentException("entries required");
        }

        // Kept as passed, not copied, so later changes to the caller's list show through
        // entries().
        this.entries = entries;
        this.nextPageToken = nextPageToken;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    /**
     * @return may return {@code null} if no next page token is provided
     */
    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<T> entries() {
        return entries;
    }

    /**
     * @return may return {@code null} if entries is empty
     */
    public T firstEntry() {
        return entries.isEmpty() ? null : entries.get(0);
    }

    /**
     * Throws IllegalStateException for zero or several entries, unlike firstEntry, which returns
     * null when empty.
     */
    public T onlyEntry() {
        if (entries.size() != 1) {
            throw new IllegalStateException(
                "Expected only one entry in result but: " + entries.size() + " found");
        }
        return entries.get(0);
    }

}
