// Stand-in for the WebRTC library (no JVM build exists): a data channel; the call engine never opens one.
package org.webrtc;

/**
 * A data channel. Calls use none, so it has no members.
 */
public class DataChannel {
}
