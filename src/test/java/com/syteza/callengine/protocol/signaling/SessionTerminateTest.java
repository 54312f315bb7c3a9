/*
 * Checks that a session_terminate message carries its drop reason by wire name. Serializing writes
 * the snake_case string and the type tag, and parsing maps that string back to the enum constant.
 */
package com.syteza.callengine.protocol.signaling;

import com.syteza.callengine.peers.Peer;
import com.syteza.transport.utils.JsonProcessor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The drop reason of a session_terminate travels as its wire name.
 */
public class SessionTerminateTest {
    private final Peer from = Peer.of("KUAAAADF@user.IEAAAAAB/android-1");
    private final Peer to = Peer.of("KUAAAADG@user.IEAAAAAB");

    @Test
    public void reasonIsWrittenAndReadByItsWireName() throws Exception {
        String json = JsonProcessor.serialize(new SessionTerminate("c1", "s1", from, to, DropReason.connectivityError));
        assertTrue(json, json.contains("\"reason\":\"connectivity_error\""));
        assertTrue(json, json.contains("\"type\":\"session_terminate\""));
        assertEquals(DropReason.connectivityError, JsonProcessor.parse(json, SessionTerminate.class).getReason());
        // Swapping in the Java constant name shows that parsing matches wire names only: the
        // unmatched value gives a null reason rather than an exception.
        assertNull("unknown reasons read as none",
                JsonProcessor.parse(json.replace("connectivity_error", "connectivityError"), SessionTerminate.class).getReason());
    }
}
