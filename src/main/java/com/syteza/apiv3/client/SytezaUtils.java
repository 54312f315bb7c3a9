package com.syteza.apiv3.client;

import java.util.Iterator;

public final class SytezaUtils {

    private SytezaUtils() {
    }

    /**
     * Joins the string forms of the items with commas, e.g. ids "A,B" for a URL path.
     */
    public static String join(Iterable<?> items) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = items.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(',');
            }
        }
        return builder.toString();
    }
}
