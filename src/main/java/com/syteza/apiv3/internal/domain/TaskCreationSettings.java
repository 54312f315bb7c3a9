/*
 * Pairs a TaskPlanningType with an int duration. Both fields are final, are set only by the
 * constructor, and are read through getters, so an instance never changes after construction.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.internal.domain.types.TaskPlanningType;

public class TaskCreationSettings
{
    private final TaskPlanningType planningType;
    private final int duration;

    public TaskCreationSettings(TaskPlanningType planningType, int duration)
    {
        this.planningType = planningType;
        this.duration = duration;
    }

    public TaskPlanningType getPlanningType()
    {
        return planningType;
    }

    public int getDuration()
    {
        return duration;
    }
}
