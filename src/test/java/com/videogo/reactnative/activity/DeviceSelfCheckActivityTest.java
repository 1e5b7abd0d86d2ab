package com.videogo.reactnative.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.videogo.data.DataTestSupport;
import com.videogo.reactnative.R;
import com.videogo.reactnative.bean.DiagoResultInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * A device's self-check report (DeviceSelfCheckActivity, and AutoDeviceSelfCheckActivity from a JSON
 * report): the checks become rows (a failed one, ret 0, with its message), and the page is saved as a
 * PDF and offered to share. Nothing in the tree starts the pages (the React Native scripts that open
 * them are not in the first commit): their intents do. Robolectric
 * has no PDF writer behind PdfDocument's native calls: {@link PdfDocumentStandIn} is one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PdfDocumentStandIn.class)
public class DeviceSelfCheckActivityTest {

    private static DiagoResultInfo check(String title, String subTitle, Integer ret, String msg) {
        DiagoResultInfo info = new DiagoResultInfo();
        info.title = title;
        info.subTitle = subTitle;
        info.ret = ret;
        info.msg = msg;
        return info;
    }

    /** androidx's FileProvider keeps its roots for the process, as a device's storage stays; each test here has new storage. */
    @Before
    public void forgetTheProvidersRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void theSelfCheckIsSavedAsAPdfAndShared() throws Exception {
        DataTestSupport.startProgram();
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
        View report = page.findViewById(R.id.pdf_root_layout);
        assertSharedPdfPage(page, report.getWidth(), report.getHeight());
    }

    /** The automatic self-check's JSON report: its sections' rows, saved after a second at 70 % of the report's size. */
    @Test
    public void theAutomaticSelfCheckIsSavedAtSeventyPercentAndShared() throws Exception {
        DataTestSupport.startProgram();
        String result = "{\"title\":\"Camera check\",\"data\":[{\"title\":\"Network\",\"data\":"
                + "[{\"title\":\"Wi-Fi\",\"subTitle\":\"Weak\",\"ret\":0,\"msg\":\"Move closer\"}]}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoDeviceSelfCheckActivity.class)
                .putExtra("reportResult", result);

        Activity page = Robolectric.buildActivity(AutoDeviceSelfCheckActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ViewGroup report = page.findViewById(R.id.pdf_root_layout);
        assertEquals("Camera check", ((TextView) page.findViewById(R.id.main_title_tv)).getText().toString());
        View row = report.getChildAt(report.getChildCount() - 1);
        assertEquals("Move closer", ((TextView) row.findViewById(R.id.msgTv)).getText().toString());
        assertSharedPdfPage(page, (int) (report.getWidth() * 0.7f), (int) (report.getHeight() * 0.7f));
    }

    /** The report is saved as a one-page PDF of that size and offered to share. */
    private static void assertSharedPdfPage(Activity page, int width, int height) throws Exception {
        String pdf = new String(Files.readAllBytes(new File(page.getExternalFilesDir(""), "deviceSelfReport.pdf").toPath()),
                StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("/Count 1 "));
        assertTrue(pdf, pdf.contains("/MediaBox [0 0 " + width + " " + height + "]"));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith("deviceSelfReport.pdf"));
    }
}
