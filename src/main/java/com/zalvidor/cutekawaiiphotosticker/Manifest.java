/*
 * Holds the full name of this package's custom C2D_MESSAGE permission as a constant.
 */
package com.zalvidor.cutekawaiiphotosticker;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalvidor.cutekawaiiphotosticker.permission.C2D_MESSAGE";
    }
}
