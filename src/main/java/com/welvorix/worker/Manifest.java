/*
 * Holds the JPush message permission string, named under the app's package.
 */
package com.welvorix.worker;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.welvorix.worker.permission.JPUSH_MESSAGE";
    }
}
