/*
 * Enumerates two planning types: Today and Backlogged.
 */
package com.syteza.apiv3.internal.domain.types;

public enum TaskPlanningType {
    Today, Backlogged
}
