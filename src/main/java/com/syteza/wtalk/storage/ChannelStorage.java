package com.syteza.wtalk.storage;

import com.syteza.wtalk.syteza_api.struct.SytezaChatChannel;

/**
 * Stores SytezaChatChannel rows; key lookups and deletes use "id".
 */
public class ChannelStorage extends AbstractStorage<SytezaChatChannel> {

    public ChannelStorage(final RealmWrapper realmWrapper) {
        super(realmWrapper, "id", SytezaChatChannel.class);
    }

}
