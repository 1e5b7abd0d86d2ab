package com.videogo.reactnative.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.videogo.reactnative.R;
import com.videogo.reactnative.bean.DiagoResultInfo;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Waits for android.graphics.pdf.PdfDocument on the host: Robolectric has no PDF writer behind its native calls (it answers "document is closed!").
 * A device's self-check report: the checks become rows (a failed one, ret 0, with its message), and
 * the page is saved as a PDF and offered to share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceSelfCheckActivityTest {

    private static DiagoResultInfo check(String title, String subTitle, Integer ret, String msg) {
        DiagoResultInfo info = new DiagoResultInfo();
        info.title = title;
        info.subTitle = subTitle;
        info.ret = ret;
        info.msg = msg;
        return info;
    }

    @Test
    public void theSelfCheckIsSavedAsAPdfAndShared() throws Exception {
        // as the program's start does (HealthApplication)
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LocalInfo.init(RuntimeEnvironment.getApplication(), LocalInfo.MAIN_PROCESS);
        ArrayList<DiagoResultInfo> base = new ArrayList<>();
        base.add(check("Model", "CS-W1", 1, null));
        ArrayList<DiagoResultInfo> checks = new ArrayList<>();
        checks.add(check("Network", "Offline", 0, "Check the router"));
        checks.add(check("Storage", "Normal", 1, "unused"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSelfCheckActivity.class)
                .putExtra("baseInfos", base).putExtra("diagoInfos", checks);

        Activity page = Robolectric.buildActivity(DeviceSelfCheckActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup rows = page.findViewById(R.id.diago_root_layout);
        View failed = rows.getChildAt(rows.getChildCount() - 2);
        assertEquals("Check the router", ((TextView) failed.findViewById(R.id.msgTv)).getText().toString());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.msgTv).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.msgTv).getVisibility());
        File pdf = new File(page.getExternalFilesDir(""), "deviceSelfReport.pdf");
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf)) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith("deviceSelfReport.pdf"));
    }
}
