package com.ys7.sdk.devops.log.http.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.log.http.XRequestInfo;
import com.ys7.sdk.devops.log.http.XResponseInfo;
import com.ys7.sdk.devops.plugin.inside.HttpMockPlugin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The toolbox's HTTP mocks: the plug-in lists the saved mocks, a tap opens one, its edited answer is
 * saved in its place, and a long press removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpMockListActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aMockIsEditedAndRemovedFromTheList() throws Exception {
        Application app = startDevOps();
        saveCall("GET");

        HttpMockListActivity mocks = openMockList(app);
        RecyclerView rows = mocks.findViewById(R.id.recycler_view);
        View row = rows.getChildAt(0);
        assertEquals("GET-http://127.0.0.1/api/user", ((TextView) row.findViewById(R.id.tv_url)).getText().toString());

        row.performClick();
        HttpMockActivity edit = Robolectric.buildActivity(HttpMockActivity.class,
                shadowOf(mocks).getNextStartedActivity()).setup().get();
        assertEquals("{\"name\":\"server\"}", ((EditText) edit.findViewById(R.id.tv_response)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_response_code)).setText("503");
        ((EditText) edit.findViewById(R.id.tv_response)).setText("{\"name\":\"mock\"}");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(edit.isFinishing());
        XHttpInfo saved = HttpMockDataManager.get().queryXHttpInfo("GET", "http://127.0.0.1/api/user");
        assertEquals(503, saved.response.code);
        assertEquals("{\"name\":\"mock\"}", saved.responseObject);

        row.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HttpMockDataManager.get().queryAll().isEmpty());
        assertEquals(View.VISIBLE, mocks.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void nextBeforeAnySearchKeepsTheMockOpen() throws Exception {
        Application app = startDevOps();
        saveCall("POST");
        HttpMockListActivity mocks = openMockList(app);
        RecyclerView rows = mocks.findViewById(R.id.recycler_view);
        rows.getChildAt(0).performClick();
        HttpMockActivity edit = Robolectric.buildActivity(HttpMockActivity.class,
                shadowOf(mocks).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.btNext).performClick();
        assertEquals("{\"name\":\"server\"}", ((EditText) edit.findViewById(R.id.tv_response)).getText().toString());
    }

    @Test
    public void aMockWhoseSavedCallCannotBeReadIsSwitchedOff() throws Exception {
        Application app = startDevOps();
        // a mock saved by an earlier version, whose call this one cannot read back
        ContentValues old = new ContentValues();
        old.put("_url", "http://127.0.0.1/api/old");
        old.put("_method", "GET");
        old.put("_xHttpInfo", "saved by an earlier version");
        old.put("_time", "2024-01-01 00:00:00");
        old.put("_enable", "1");
        HttpMockDataManager.get().database.insert(HttpMockDataManager.TABLE, null, old);

        HttpMockListActivity mocks = openMockList(app);
        RecyclerView rows = mocks.findViewById(R.id.recycler_view);
        ((Switch) rows.getChildAt(0).findViewById(R.id.mock_switch)).performClick();

        assertFalse(HttpMockDataManager.get().mockEnable("GET", "http://127.0.0.1/api/old"));
        assertEquals("saved by an earlier version", HttpMockDataManager.get().queryXHttpInfoStr("GET", "http://127.0.0.1/api/old"));
        HttpMockDataManager.get().delete("GET", "http://127.0.0.1/api/old");
    }

    private Application startDevOps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(folder.newFolder("xlog").getPath()).build());
        DevOps.init(app);
        return app;
    }

    private static void saveCall(String method) {
        XHttpInfo call = new XHttpInfo();
        call.request = new XRequestInfo();
        call.request.method = method;
        call.request.url = "http://127.0.0.1/api/user";
        call.response = new XResponseInfo();
        call.response.code = 200;
        call.responseObject = "{\"name\":\"server\"}";
        HttpMockDataManager.get().saveMockXHttpInfo(new HttpMockDbInfo(call));
    }

    /** Opens the mock list from the DevOps panel's plug-in and lays its rows out. */
    private static HttpMockListActivity openMockList(Application app) {
        new HttpMockPlugin().run(app);
        HttpMockListActivity mocks = Robolectric.buildActivity(HttpMockListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = mocks.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return mocks;
    }
}
