/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.drabenor.fly.baseball.arrow.car;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.drabenor.fly.baseball.arrow.car.permission.C2D_MESSAGE";
    }
}
