/*
 * Two states that a web hook can be in: active or suspended.
 */
package com.syteza.apiv3.client.domain.types;

public enum WebHookStatus {
	Active,
	Suspended
}
