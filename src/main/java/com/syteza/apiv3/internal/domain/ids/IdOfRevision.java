/*
 * Typed revision identifier, used as the id of stream entries, wrapping AbstractId.
 */
package com.syteza.apiv3.internal.domain.ids;

import com.syteza.apiv3.client.domain.ids.AbstractId;

public class IdOfRevision extends AbstractId {
    public IdOfRevision(String revision) {
        super(revision);
    }
}
