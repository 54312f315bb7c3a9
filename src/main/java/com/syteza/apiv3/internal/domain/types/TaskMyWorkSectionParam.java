/*
 * Enumerates five section values: today, thisWeek, nextWeek, later and none.
 */
package com.syteza.apiv3.internal.domain.types;

public enum TaskMyWorkSectionParam {
    today, thisWeek, nextWeek, later, none
}
