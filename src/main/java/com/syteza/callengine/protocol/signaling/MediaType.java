/*
 * Kinds of media a call can carry: audio and video.
 */
package com.syteza.callengine.protocol.signaling;

@SuppressWarnings("unused")
public enum MediaType {

    audio, video;
}
