/*
 * Receives a USB-attach launch and forwards it. If the main tab screen exists, the intent is
 * recorded for that screen to handle. Otherwise LoadingActivity is started with the same action
 * and extras. The activity then finishes without animation, even when forwarding throws, so it is
 * never shown.
 */
package com.videogo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.videogo.externalstorage.PendingUsbAttachHolder;
import com.videogo.login.LoadingActivity;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LogUtil;

public class UsbAttachEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent source = getIntent();
        try {
            boolean mainTabAlive = ActivityUtil.getMainTabActivity() != null;
            LogUtil.i("UsbAttachEntryActivity", "USB attach entry action="
                    + (source == null ? null : source.getAction())
                    + " mainTabAlive=" + mainTabAlive);
            if (mainTabAlive) {
                PendingUsbAttachHolder.recordFromIntent(source);
            } else {
                Intent loading = new Intent(this, LoadingActivity.class);
                if (source != null) {
                    loading.setAction(source.getAction());
                    Bundle extras = source.getExtras();
                    if (extras != null) {
                        loading.putExtras(extras);
                    }
                }
                startActivity(loading);
            }
        } catch (Throwable t) {
            LogUtil.e("UsbAttachEntryActivity", "USB attach entry failed: " + t.getMessage());
        }
        finish();
        // Zero animations keep the pass-through invisible.
        overridePendingTransition(0, 0);
    }
}
