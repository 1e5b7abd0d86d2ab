package com.videogo.ysmp.api;

import android.app.Activity;

/**
 * Scans a QR code or bar code for a mini-program; the SDK's own scanner is used when the app gives
 * none.
 */
public interface ScanCodeInterface {

    interface Callback {
        void onSuccess(String result);

        /** The scan ended without a code; msg tells why. */
        void onCancel(String msg);
    }

    void scanCode(Activity activity, Callback callback);
}
