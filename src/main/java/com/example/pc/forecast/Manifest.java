/*
 * Holds one permission-name string in a nested permission class.
 */
package com.example.pc.forecast;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE ="com.live.weather.apalon.permission.C2D_MESSAGE";
    }

}
