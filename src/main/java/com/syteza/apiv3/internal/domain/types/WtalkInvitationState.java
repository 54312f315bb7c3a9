/*
 * Enumerates three invitation states: None, Pending and Accepted.
 */
package com.syteza.apiv3.internal.domain.types;

public enum WtalkInvitationState { None, Pending, Accepted }
