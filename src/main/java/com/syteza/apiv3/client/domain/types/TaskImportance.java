/*
 * Three importance levels a task can take, from high to low.
 */
package com.syteza.apiv3.client.domain.types;

public enum  TaskImportance {
	High,
	Normal,
	Low
}
