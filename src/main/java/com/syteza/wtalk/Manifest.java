package com.syteza.wtalk;

/**
 * Permission name constant, prefixed with the package com.syteza.wtalk.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.syteza.wtalk.permission.C2D_MESSAGE";
    }
}
