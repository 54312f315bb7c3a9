/*
 * Describes a task's dates as an optional start, due, duration and weekend flag, built only
 * through static factories that each choose which of these to set. The private constructor keeps a
 * LocalDateTime as it is and turns a LocalDate into that day at midnight, so the start and due
 * getters return either a LocalDateTime or null.
 */
package com.syteza.apiv3.client.domain.types;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.base.BaseLocal;

public class TaskDates {

  private TaskDatesType type;

  private LocalDateTime start;

  private LocalDateTime due;

  private Integer duration;

  /**
   * The factories set this only to true or leave it null; none of them sets false.
   */
  private Boolean workOnWeekends;

  private TaskDates(BaseLocal start, BaseLocal due, Integer duration, Boolean workOnWeekends) {

    // A null start or due is allowed and stays null. Any other BaseLocal kind, such as LocalTime,
    // throws IllegalArgumentException from whichever factory was called.
    if (start != null) {
      if (start instanceof LocalDateTime) {
        this.start = (LocalDateTime) start;
      } else if (start instanceof LocalDate) {
        // A date maps to 00:00 of the same day, so a milestone built from a date equals one built
        // from that date with a midnight time.
        this.start = ((LocalDate) start).toLocalDateTime(LocalTime.MIDNIGHT);
      } else {
        throw new IllegalArgumentException("Unsupported start type");
      }
    }
    if (due != null) {
      if (due instanceof LocalDateTime) {
        this.due = (LocalDateTime) due;
      } else if (due instanceof LocalDate) {
        this.due = ((LocalDate) due).toLocalDateTime(LocalTime.MIDNIGHT);
      } else {
        throw new IllegalArgumentException("Unsupported due type");
      }
    }
    this.duration = duration;
    this.workOnWeekends = workOnWeekends;

  }

  public TaskDatesType getType() {
    return type;
  }

  public Integer getDuration() {
    return duration;
  }

  public LocalDateTime getStart() {
    return start;
  }

  public LocalDateTime getDue() {
    return due;
  }

  public Boolean getWorkOnWeekends() {
    return workOnWeekends;
  }

  @Override
  public boolean equals(Object o) {
    // Objects of other classes, and null, give false.
    if (o instanceof TaskDates) {
      TaskDates task = (TaskDates) o;
      // A null type or duration on either side matches anything. Start, due and workOnWeekends
      // must both be null or be equal.
      return ((this.type == null || task.type == null || this.type == task.type)
          && (this.due != null || task.due == null)
          && (this.due == null || this.due.equals(task.due))
          && (this.duration == null || task.duration == null || this.duration.equals(task.duration))
          && (this.start != null || task.start == null)
          && (this.start == null || this.start.equals(task.start))
          && (this.workOnWeekends == null ? task.workOnWeekends == null
              : this.workOnWeekends.equals(task.workOnWeekends)));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = type != null ? type.hashCode() : 0;
    result = 31 * result + (duration != null ? duration.hashCode() : 0);
    result = 31 * result + (start != null ? start.hashCode() : 0);
    result = 31 * result + (due != null ? due.hashCode() : 0);
	  result = 31 * result + (workOnWeekends != null ? workOnWeekends.hashCode() : 0);
    return result;
  }

  public static TaskDates forPlanned(BaseLocal start, BaseLocal due) {
    return new TaskDates(start, due, null, null);
  }

  /**
   * Leaves due null and stores the boxed duration alongside start.
   */
  public static TaskDates forPlanned(BaseLocal start, int duration) {
    return new TaskDates(start, null, duration, null);
  }

	/**
	 * Same as forPlanned, but sets workOnWeekends to true.
	 */
	public static TaskDates forPlannedWithWeekends(BaseLocal start, BaseLocal due) {
		return new TaskDates(start, due, null, true);
	}

	public static TaskDates forPlannedWithWeekends(BaseLocal start, int duration) {
		return new TaskDates(start, null, duration, true);
	}

  /**
   * Sets only a duration; start and due stay null.
   */
  public static TaskDates forBacklog(int duration) {
    return new TaskDates(null, null, duration, null);
  }

  /**
   * Sets only the due point; start and duration stay null.
   */
  public static TaskDates forMilestone(BaseLocal due) {
    return new TaskDates(null, due, null, null);
  }

	public static TaskDates forMilestoneWithWeekends(BaseLocal due) {
		return new TaskDates(null, due, null, true);
	}

}
