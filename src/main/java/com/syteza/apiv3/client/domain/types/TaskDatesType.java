/*
 * Names the three kinds of date setup a task can have.
 */
package com.syteza.apiv3.client.domain.types;

public enum TaskDatesType {
  Backlog,
  Milestone,
  Planned,
}
