/*
 * Enumerates three contact field names: uid, rights and wtalkInvitationState.
 */
package com.syteza.apiv3.internal.domain.types;

public enum ContactFieldsInternal {
    uid,
    rights,
    wtalkInvitationState
}
