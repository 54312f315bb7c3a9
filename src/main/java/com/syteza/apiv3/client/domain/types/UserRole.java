/*
 * Two roles a user profile can hold: full user or collaborator.
 */
package com.syteza.apiv3.client.domain.types;

public enum UserRole {
	User,
	Collaborator
}
