/*
 * Exposes a custom permission name as a compile-time string constant.
 */
package com.dalvitor.app;

public final class Manifest {

    public static final class permission {
        public static final String TT_PANGOLIN = "com.sampleshop.app.openadsdk.permission.TT_PANGOLIN";
    }
}
