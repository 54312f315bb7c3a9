/*
 * Enumerates six my-work sections, from incoming to notActive.
 */
package com.syteza.apiv3.internal.domain.types;

public enum TaskMyWorkSection {
    incoming, today, thisWeek, nextWeek, later, notActive
}
