package com.ys7.sdk.devops.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.pc.Adapter;
import com.ys7.sdk.devops.pc.ConnectPcDialog;
import com.ys7.sdk.devops.pc.Messenger;
import com.ys7.sdk.devops.pc.Msg;
import com.ys7.sdk.devops.pc.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * QR scan: the PC-connect dialog scans the PC's code and starts connecting to the host it names;
 * a scan left without a code reports a cancel to its caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private ActivityController<CaptureActivity> scanScreen() {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureActivity.class, started).create();
    }

    @Test
    public void pcDialogScansTheCodeAndConnects() {
        ConnectPcDialog.connectPc(host, new Adapter() {
            @Override
            public Type getType() {
                return Type.DB;
            }

            @Override
            public void onConnected(Messenger messenger) {
            }

            @Override
            public void onMessage(Msg msg, Messenger messenger) {
            }
        });
        Button scan = ShadowDialog.getLatestDialog().findViewById(R.id.btScan);
        scan.performClick();
        ActivityController<CaptureActivity> controller = scanScreen();
        String code = "{\"host\":\"127.0.0.1:9\",\"uuid\":\"u1\"}";
        controller.get().handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().isFinishing());
        assertEquals("连接中", scan.getText().toString());
    }

    @Test
    public void leavingWithoutACodeCancels() {
        List<String> heard = new ArrayList<>();
        CaptureActivity.scan(host, new CaptureActivity.Callback() {
            @Override
            public void onResult(String result) {
                heard.add("result:" + result);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        ActivityController<CaptureActivity> controller = scanScreen();
        controller.get().handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), heard);
    }
}
