// Stand-in for the WebRTC library (no JVM build exists): an SDP offer or answer.
package org.webrtc;

import java.util.Locale;

/**
 * A session description: its type and SDP text.
 */
public class SessionDescription {
    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * The kind of description.
     */
    public enum Type {
        OFFER, PRANSWER, ANSWER;

        /**
         * @return the lower-case name used in signalling, e.g. "offer"
         */
        public String canonicalForm() {
            return name().toLowerCase(Locale.US);
        }

        /**
         * @param canonical the name in either case, e.g. "offer" or "OFFER"
         * @return the type
         */
        public static Type fromCanonicalForm(String canonical) {
            return Type.valueOf(canonical.toUpperCase(Locale.US));
        }
    }
}
