/*
 * Typed dashboard identifier that hands its raw string unchanged to AbstractId.
 */
package com.syteza.apiv3.internal.domain.ids;

import com.syteza.apiv3.client.domain.ids.AbstractId;

public class IdOfDashboard extends AbstractId {
    public IdOfDashboard(String raw) {
        super(raw);
    }
}
