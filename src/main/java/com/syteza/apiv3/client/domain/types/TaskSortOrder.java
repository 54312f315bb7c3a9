/*
 * Direction of a task sort, either ascending or descending order.
 */
package com.syteza.apiv3.client.domain.types;

public enum TaskSortOrder {
	Asc,
	Desc
}
