/*
 * Holds the DELETE_PACKAGES permission name as a string constant for code to reference.
 */
package cn.com.pelrara.publicinspect;

public final class Manifest {
    public static final class permission {
        public static final String DELETE_PACKAGES = "android.permission.DELETE_PACKAGES";
    }
}
