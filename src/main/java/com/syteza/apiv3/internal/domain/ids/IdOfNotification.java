/*
 * Typed notification identifier that hands its raw string unchanged to AbstractId.
 */
package com.syteza.apiv3.internal.domain.ids;

import com.syteza.apiv3.client.domain.ids.AbstractId;

public class IdOfNotification extends AbstractId {
    public IdOfNotification(String raw) {
        super(raw);
    }
}
