/*
 * Extends the client Task with a TaskMyWork value, the set of linked review ids and a timelog
 * hours figure. The hours are held as a double, so fractions such as 1.5 fit, and the value reads
 * 0.0 when never filled.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfReview;
import com.syteza.apiv3.internal.domain.types.TaskMyWork;

import java.util.Set;

public class Task extends com.syteza.apiv3.client.domain.Task
{
    private TaskMyWork myWork;
    private Set<IdOfReview> reviewIds;
    private double timelogHours;

    public TaskMyWork getMyWork()
    {
        return myWork;
    }

    public Set<IdOfReview> getReviewIds()
    {
        return reviewIds;
    }

    public double getTimelogHours()
    {
        return timelogHours;
    }
}
