// Stand-in for the WebRTC library (no JVM build exists): one statistics report of a peer connection.
package org.webrtc;

/**
 * A statistics report: an id, a type, a time stamp and named values.
 */
public class StatsReport {
    public final String id;
    public final String type;
    public final double timestamp;
    public final Value[] values;

    public StatsReport(String id, String type, double timestamp, Value[] values) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.values = values;
    }

    /**
     * One named value.
     */
    public static class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
