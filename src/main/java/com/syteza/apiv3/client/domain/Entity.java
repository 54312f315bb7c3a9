package com.syteza.apiv3.client.domain;

import com.syteza.apiv3.client.domain.ids.AbstractId;

/**
 * A domain object with an id of its own.
 */
public interface Entity {
    AbstractId getId();
}
