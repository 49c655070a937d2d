/*
 * Holds the app's C2D_MESSAGE permission name as a string constant that other code can refer to.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.brirotia.horse.animals.fantasy.wallpapers.permission.C2D_MESSAGE";
    }
}
