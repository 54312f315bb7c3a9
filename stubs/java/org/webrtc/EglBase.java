// Stand-in for the WebRTC library (no JVM build exists): the OpenGL context holder; a JVM has no GPU context.
package org.webrtc;

/**
 * Holds a rendering context shared by the video renderers and codecs of a call.
 */
public class EglBase {
    private final Context context = new Context();
    private boolean released;

    /**
     * @return a new holder with its own context
     */
    public static EglBase create() {
        return new EglBase();
    }

    protected EglBase() {
    }

    public Context getEglBaseContext() {
        if (released) {
            throw new IllegalStateException("EglBase has been released");
        }
        return context;
    }

    public void release() {
        released = true;
    }

    /**
     * A rendering context.
     */
    public static class Context {
    }
}
