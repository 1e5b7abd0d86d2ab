package com.joker.api.wrapper;

/**
 * A request whose results may also go to a target's annotated methods, through its proxy.
 */
public interface AnnotationWrapper extends Wrapper {
    PermissionsProxy getProxy(String className);

    /** Calls a target's permission callbacks by request code. */
    interface PermissionsProxy {
        void granted(Object target, int requestCode);

        void denied(Object target, int requestCode);

        void rationale(Object target, int requestCode);
    }
}
