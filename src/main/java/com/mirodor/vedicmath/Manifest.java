/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package com.mirodor.vedicmath;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.mirodor.vedicmath.permission.C2D_MESSAGE";
    }
}
