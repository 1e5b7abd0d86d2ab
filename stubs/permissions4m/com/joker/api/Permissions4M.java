package com.joker.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.joker.api.wrapper.AnnotationWrapper;
import com.joker.api.wrapper.PermissionRequest;
import com.joker.api.wrapper.Wrapper;

/**
 * Stand-in for the Permissions4M library (not served): run-time permission requests of an activity
 * or fragment, with the results handed back from its onRequestPermissionsResult. Written from the
 * app's calls.
 */
public final class Permissions4M {
    private Permissions4M() {
    }

    public static AnnotationWrapper get(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static AnnotationWrapper get(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    public static AnnotationWrapper get(android.app.Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    /** A request's result; request code -1 (the screen closing) drops its pending requests. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        PermissionRequest.onResult(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, int[] grantResults) {
        PermissionRequest.onResult(fragment, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(android.app.Fragment fragment, int requestCode, int[] grantResults) {
        PermissionRequest.onResult(fragment, requestCode, grantResults);
    }
}
