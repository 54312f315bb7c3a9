/*
 * Four lifecycle states that a task can be in.
 */
package com.syteza.apiv3.client.domain.types;

public enum TaskStatus {
  Active,
  Completed,
  Deferred,
  Cancelled
}
