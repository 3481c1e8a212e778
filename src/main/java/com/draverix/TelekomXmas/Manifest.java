/*
 * Holds the app's constant for the C2D_MESSAGE permission name.
 */
package com.draverix.TelekomXmas;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.draverix.TelekomXmas.permission.C2D_MESSAGE";
    }
}
