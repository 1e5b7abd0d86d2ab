/*
 * Adapts ScanUtil's scan callback to ScanCodeInterface.Callback, turning a failure into onCancel
 * with its reason and passing a scanned code to onSuccess.
 */
package com.videogo.ysmp.util;

import android.app.Activity;

import com.videogo.ysmp.api.ScanCodeInterface;

public class InnerScanImpl {

    public static void startScan(Activity activity,  final ScanCodeInterface.Callback callback) {

        ScanUtil.scan(activity, new ScanUtil.Callback() {
            @Override
            public void onFail(String reason) {
                callback.onCancel(reason);
            }

            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }
        });

    }

    public static ScanCodeInterface get(){
        // Each call returns a new lambda that delegates to startScan.
        return (activity, callback) -> startScan(activity, callback);
    }

}
