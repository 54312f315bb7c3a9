/*
 * Typed chat message identifier that hands its raw string unchanged to AbstractId.
 */
package com.syteza.apiv3.internal.domain.ids;

import com.syteza.apiv3.client.domain.ids.AbstractId;

public class IdOfChatMessage extends AbstractId {
    public IdOfChatMessage(String raw) {
        super(raw);
    }
}
