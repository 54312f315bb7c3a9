/*
 * Three states a topic can be in: open, resolved or deleted.
 */
package com.syteza.apiv3.client.domain.types;

public enum TopicStatus {
	Open,
	Resolved,
	Deleted
}
