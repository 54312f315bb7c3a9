/*
 * Typed chat channel identifier that hands its raw string unchanged to AbstractId.
 */
package com.syteza.apiv3.internal.domain.ids;

import com.syteza.apiv3.client.domain.ids.AbstractId;

public class IdOfChatChannel extends AbstractId {
    public IdOfChatChannel(String raw) {
        super(raw);
    }
}
