/*
 * Enumerates five stream filters: four with names ending in Me, plus all.
 */
package com.syteza.apiv3.internal.domain.types;

public enum StreamFilter {
    followedByMe, authorIsMe, editedByMe, responsibleIsMe, all
}
