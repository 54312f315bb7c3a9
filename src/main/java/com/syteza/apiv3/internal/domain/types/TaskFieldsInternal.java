/*
 * Enumerates four task field names: overrideRights, myWork, reviewIds and timelogHours.
 */
package com.syteza.apiv3.internal.domain.types;

public enum TaskFieldsInternal {
    overrideRights, myWork, reviewIds, timelogHours
}
