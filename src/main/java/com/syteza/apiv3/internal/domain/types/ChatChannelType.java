/*
 * Enumerates three chat channel kinds: Public, Private and OneOnOne.
 */
package com.syteza.apiv3.internal.domain.types;

public enum ChatChannelType {
    Public,
    Private,
    OneOnOne
}
