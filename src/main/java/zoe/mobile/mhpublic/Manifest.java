/*
 * Holds the app's push-message permission name as a string constant.
 */
package zoe.mobile.mhpublic;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="zoe.mobile.mhpublic.permission.JPUSH_MESSAGE";
    }
}
