/*
 * Wraps FingerprintManagerCompat to run fingerprint authentication and relay its results to a
 * Callback. callFingerprint first checks for enrolled fingerprints. It then stores a new
 * CancellationSignal in a static field before starting, so cancel() stops whichever authentication
 * was started last.
 */
package com.videogo.common;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.videogo.util.LocalInfo;

public class FingerprintHelper {
    public static CancellationSignal cancellationSignal;

    private static FingerprintManagerCompat manager() {
        // Built anew on each call from the context held by LocalInfo.
        return FingerprintManagerCompat.from(LocalInfo.getInstance().getContext());
    }

    public static boolean isSupport() {
        return manager().isHardwareDetected();
    }

    public static boolean hasEnrolledFingerprints() {
        return manager().hasEnrolledFingerprints();
    }

    public interface Callback {

        void onAuthenticationStart();

        void onNoEnrolledFingerprints();

        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationFailed();
    }

    public static void callFingerprint(final Callback callback) {
        // Only enrollment is checked here, not isSupport. With nothing enrolled, the callback gets
        // onNoEnrolledFingerprints and no authentication starts.
        if (!hasEnrolledFingerprints()) {
            callback.onNoEnrolledFingerprints();
            return;
        }
        cancellationSignal = new CancellationSignal();
        callback.onAuthenticationStart();
        // Passes no crypto object, flags 0 and no handler; each result is forwarded unchanged to
        // the Callback method of the same name.
        manager().authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                callback.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                callback.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }
        }, null);
    }

    public static void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }
}
