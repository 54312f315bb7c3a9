/*
 * On/off media state, where fromFlag maps true to enabled and false to disabled.
 */
package com.syteza.callengine.protocol.signaling;

public enum MediaMode {

    enabled, disabled;

    public static MediaMode fromFlag(boolean flag){
        return flag? enabled:disabled;
    }
}
