/*
 * Shows the dialogs around fingerprint verification. showFingerprintVerifyDialog hands a
 * SimpleCallback to FingerprintHelper. With nothing enrolled, that leads to a dialog offering
 * login or system settings; otherwise SimpleCallback shows a tip dialog when authentication
 * starts. A failed attempt updates the tip and vibrates, and help text replaces the tip. Success
 * or an error dismisses the dialog and drops it, so the next start builds a fresh one.
 */
package com.videogo.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;

public class FingerprintUtils {

    public static void cancelFingerprintVerify() {
        FingerprintHelper.cancel();
    }

    /**
     * The tip dialog appears only from onAuthenticationStart; when nothing is enrolled, the
     * no-enrolled dialog is shown instead.
     */
    public static void showFingerprintVerifyDialog(@NonNull SimpleCallback callback) {
        FingerprintHelper.callFingerprint(callback);
    }

    /**
     * loginType 1 makes the positive button open the login screen, casting the context to
     * Activity, so that case needs an activity context; any other value opens the system settings
     * screen.
     */
    public static void showNoEnrolledFingerprintsDialog(Context context, int loginType) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.cannot_use_fingerprints)
                    .setMessage(R.string.no_enrolled_fingerprints_tip)
                    .setPositiveButton(loginType == 1 ? R.string.password_login : R.string.to_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (loginType == 1) {
                                ActivityUtil.goToLogin((Activity) context);
                            } else {
                                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            dialog.show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and swallowed, so the
            // caller gets no failure signal.
            e.printStackTrace();
        }
    }

    public static void showNoEnrolledDialog(Context context, int loginType) {
        showNoEnrolledFingerprintsDialog(context, loginType);
    }

    public static class SimpleCallback implements FingerprintHelper.Callback {

        public Context context;
        public TextView tipView;
        public Dialog dialog;
        public int loginType;
        /**
         * Static, so each new SimpleCallback replaces the vibrator that every instance uses.
         */
        public static Vibrator vibrator;

        public SimpleCallback(Context context, int loginType) {
            this.context = context;
            vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            this.loginType = loginType;
        }

        @Override
        public void onAuthenticationStart() {
            // Built once and reused until an error or success sets it back to null.
            if (dialog == null) {
                tipView = new TextView(context);
                tipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                tipView.setCompoundDrawablePadding(CommonUtils.dip2px(context, 11));
                tipView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.box_fingerprint_image_new, 0, 0);
                tipView.setGravity(Gravity.CENTER);
                tipView.setText(R.string.fingerprint_verify_tip);
                tipView.setTextColor(ContextCompat.getColor(context, R.color.c2));
                tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.f5));
                tipView.setPadding(0, CommonUtils.dip2px(context, 26), 0, CommonUtils.dip2px(context, 26));

                // Back press and outside touches cannot cancel this dialog, so the Cancel button
                // is the only way out, and its cancel listener stops the pending authentication.
                dialog = new AlertDialog.Builder(context)
                        .setView(tipView)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                cancelFingerprintVerify();
                            }
                        })
                        .setCancelable(false)
                        .create();
            }
            try {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                }
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNoEnrolledFingerprints() {
            showNoEnrolledDialog(context, loginType);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // A dismiss failure is caught and the reference is cleared either way, so a later
            // start builds a new dialog.
            if (dialog != null) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog = null;
            }
            // A cancelled authentication only dismisses; any other error with text is also shown
            // as a toast.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                // do nothing, just dismiss dialog;
            } else if (errString != null) {
                CommonUtils.showToast(context, errString.toString());
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // tipView stays null until the first start builds the dialog, so an earlier failure
            // only vibrates.
            if (tipView != null) {
                tipView.setText(R.string.fingerprint_failed);
            }

            // Pattern in milliseconds: wait 100, vibrate 300, wait 100, vibrate 300; -1 plays it
            // once without repeating.
            vibrator.vibrate(new long[]{100, 300, 100, 300}, -1);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            // Only dismisses the dialog; nothing else reacts to success unless a subclass
            // overrides this method.
            if (dialog != null) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog = null;
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            // Empty or null help text leaves the current tip in place.
            if (tipView != null && !TextUtils.isEmpty(helpString)) {
                tipView.setText(helpString);
            }
        }
    }
}
