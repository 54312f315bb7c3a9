/*
 * Enumerates three experiment names: IosTaskView, IosDashboards and Proofing.
 */
package com.syteza.apiv3.internal.domain.types;

public enum ExperimentName {
    IosTaskView, IosDashboards, Proofing;
}
