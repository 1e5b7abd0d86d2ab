package com.videogo.common;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

public class FingerprintHelper {
    /**
     * cancel() does nothing while this is null.
     */
    public static CancellationSignal cancellationSignal;

    public static boolean isSupport() {
        return false;
    }

    public static boolean hasEnrolledFingerprints() {
        return false;
    }

    /**
     * Fingerprint authentication events; SimpleCallback in FingerprintUtils implements them with a
     * dialog.
     */
    public interface Callback {

        void onAuthenticationStart();

        void onNoEnrolledFingerprints();

        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationFailed();
    }

    public static void callFingerprint(Callback callback) {
    }

    public static void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }
}
