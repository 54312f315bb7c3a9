/*
 * Extends the client Contact with a uid string, a map of named boolean rights of the same shape
 * Account uses, and a WtalkInvitationState. All three are exposed through getters only.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.internal.domain.types.WtalkInvitationState;

import java.util.Map;

public class Contact extends com.syteza.apiv3.client.domain.Contact
{
    private String uid;
    private Map<String, Boolean> rights;
    private WtalkInvitationState wtalkInvitationState;

    public String getUid()
    {
        return uid;
    }

    public Map<String, Boolean> getRights()
    {
        return rights;
    }

    public WtalkInvitationState getWtalkInvitationState()
    {
        return wtalkInvitationState;
    }
}
