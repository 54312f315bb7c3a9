/*
 * Names the single optional user field, metadata, as an enum constant.
 */
package com.syteza.apiv3.client.domain.types;

public enum UserFields {
	metadata
}
