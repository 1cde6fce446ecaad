/*
 * Holds the app's custom cloud-to-device message permission name as a string constant, grouped
 * under a nested permission class.
 */
package it.renravia.meteo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "it.renravia.meteo.permission.C2D_MESSAGE";
    }
}
