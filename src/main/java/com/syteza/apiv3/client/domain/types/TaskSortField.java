/*
 * Fields by which a list of tasks can be ordered.
 */
package com.syteza.apiv3.client.domain.types;

public enum TaskSortField {
	Priority,
	CreatedDate,
	UpdatedDate,
	CompletedDate,
	DueDate,
	Title,
	Status,
	Importance,
	State,
	StartFinishInterval
}
