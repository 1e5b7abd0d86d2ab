package com.veltatix.video.myvideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meicam.sdk.NvsStreamingContext;
import com.pelrorex.device.SignedInProgram;
import com.sun.net.httpserver.HttpServer;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTransition;
import com.veltatix.video.logic.utils.NvsServerClient;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.myvideo.activity.DraftEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * A transition between two clips, as the editing screen's transition menu sets it: the menu lists
 * "none" and the server's transitions; a tap on one downloads it and sets it after the clip under
 * the playhead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransitionFragmentTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = exchange.getRequestURI().getPath().endsWith(".zip") ? "package"
                    : "{\"code\":0,\"data\":{\"total\":1,\"elements\":[{\"id\":\"t1\",\"packageId\":\"FADE-1\","
                    + "\"type\":1,\"name\":\"Fade\",\"packageUrl\":\"" + base + "pkg/FADE-1.zip\"}]}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void setsTheTransitionPickedAfterTheClip() throws InterruptedException {
        // as the program's start does (ApplicationInitializer)
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        NvsStreamingContext.init(app, ProjectConfig.getLicPath());
        NvsServerClient.get().initConfig(app, base);
        EditorEngine.getInstance().setCurrentTimeline(null);
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(new MediaData().setPath("/sdcard/DCIM/a.mp4").setType(1).setDuration(3000));
        media.add(new MediaData().setPath("/sdcard/DCIM/b.mp4").setType(1).setDuration(3000));
        DraftEditActivity activity = Robolectric.buildActivity(DraftEditActivity.class,
                new Intent(app, DraftEditActivity.class).putParcelableArrayListExtra("bundle.data", media)).setup().get();
        waitFor(() -> EditorEngine.getInstance().getCurrentTimeline() != null);

        ViewGroup menu = activity.findViewById(R.id.edit_navigation_bar);
        entry(menu, activity.getString(R.string.sub_menu_name_edit_transition)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TransitionFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransitionFragment) {
                fragment = (TransitionFragment) f;
            }
        }
        assertNotNull(fragment);
        TransitionFragment shown = fragment;
        waitFor(() -> shown.mAdapter.getData().size() == 2);
        assertEquals(activity.getString(R.string.top_menu_no), shown.mAdapter.getItem(0).getName());

        tap(shown.getView().findViewById(R.id.recyclerView), 1);
        waitFor(() -> EditorEngine.getInstance().getVideoTrack(0).getTransition(0) != null);
        MeicamTransition transition = EditorEngine.getInstance().getVideoTrack(0).getTransition(0);
        assertEquals("FADE-1", transition.getDesc());
        assertTrue(transition.getDuration() > 0);
    }

    private static View entry(ViewGroup menu, String name) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof TextView && name.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedInProgram.await(condition);
    }
}
