/*
 * Wraps a single ExperimentName, which getName returns, or null if the field was never filled.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.internal.domain.types.ExperimentName;

public class Experiment
{
    private ExperimentName name;

    public ExperimentName getName()
    {
        return name;
    }
}
