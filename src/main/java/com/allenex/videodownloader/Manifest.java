package com.allenex.videodownloader;

public final class Manifest {
    public static final class permission {
        /**
         * The permission name uses the com.allenex.videodownloaderforfb prefix, not this class's
         * package.
         */
        public static final String C2D_MESSAGE = "com.allenex.videodownloaderforfb.permission.C2D_MESSAGE";
    }
}
