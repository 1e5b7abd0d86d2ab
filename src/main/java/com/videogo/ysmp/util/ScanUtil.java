/*
 * Launches the QR capture screen through a bridge activity and turns the outcome into one
 * callback: onSuccess with the "result" string extra, or onFail with a localized no-code message
 * read from the configured application.
 */
package com.videogo.ysmp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.videogo.ysmp.R;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.scan.CaptureActivity;
import com.videogo.ysmp.util.bridge.ActivityLifeCallback;
import com.videogo.ysmp.util.bridge.BridgeActivity;

public class ScanUtil {

    public interface Callback {
        void onSuccess(String result);

        void onFail(String errorMessage);
    }

    public static void scan(Context context, Callback callback) {
        BridgeActivity.startActivity(context, new Intent(context, CaptureActivity.class), new ActivityLifeCallback() {
            @Override
            public void onActivityResult(BridgeActivity activity, int requestCode, Intent data) {
                if (requestCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    callback.onSuccess(result);
                } else {
                    callback.onFail(YsmpConfig.getInstance().getApplication().getString(R.string.ysmp_no_qrcode_detected));
                }
                // Runs after either callback, so the bridge activity is closed once a result has
                // been delivered.
                activity.finish();
            }
        });
    }
}
