package com.pelrorex.home.view.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.pelrorex.home.service.ScreenRecorderService;
import com.videogo.data.sport.SportLocationRepository;
import com.videogo.model.v3.sport.LocationInfo;
import com.videogo.model.v3.sport.SportRecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Route replay: a run's route is drawn again while the screen is recorded into a video, which is then offered for sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicTraceActivityTest {

    @Test
    public void theReplayIsRecordedAndOfferedForSharing() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        long end = System.currentTimeMillis() - 3_600_000L;
        SportRecordInfo run = new SportRecordInfo();
        run.setPid("run-3");
        run.setMemberId(program.memberId());
        run.setSerial("WA1000793");
        run.setType(1);
        run.setStartTime(end - 1_800_000L);
        run.setEndTime(end);
        run.setDuration(1800);
        run.setDistance(5230);
        List<LocationInfo> route = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LocationInfo point = new LocationInfo();
            point.setPid("route3-" + i);
            point.setMemberId(run.getMemberId());
            point.setSerial(run.getSerial());
            point.setTime(end - 1_000_000L + i * 60_000L);
            point.setLatitude(30.259 + i * 0.001);
            point.setLongitude(120.156);
            route.add(point);
        }
        SportLocationRepository.saveInfoList(route).local();

        // the run's details, as the workout history opens them; their map card opens the replay
        SportDetailsActivity details = Robolectric.buildActivity(SportDetailsActivity.class,
                new Intent(program.app, SportDetailsActivity.class).putExtra("intent_data", run)).setup().get();
        ViewGroup header = details.findViewById(R.id.fl_header_view);
        SignedInProgram.await(() -> header.getChildAt(0) instanceof SportMapCardView);
        header.getChildAt(0).findViewById(R.id.tv_dynamic_trace).performClick();
        Intent replay = shadowOf(details).getNextStartedActivity();
        DynamicTraceActivity trace = Robolectric.buildActivity(DynamicTraceActivity.class, replay).setup().get();

        trace.findViewById(R.id.btn_save_and_share).performClick();
        // the user lets the app capture the screen
        Intent capture = shadowOf(trace).getNextStartedActivityForResult().intent;
        shadowOf(trace).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent recording = shadowOf(program.app).getNextStartedService();
        assertEquals(ScreenRecorderService.class.getName(), recording.getComponent().getClassName());
        Robolectric.buildService(ScreenRecorderService.class, recording).create().startCommand(0, 1);

        // the route is drawn within 14 s; then the recording stops and the share panel opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.VISIBLE, trace.findViewById(R.id.group_share_panel).getVisibility());
        assertEquals(ScreenRecorderService.class.getName(), shadowOf(program.app).getNextStoppedService().getComponent().getClassName());

        // shared with another app: the recorded video goes along
        trace.findViewById(R.id.tv_more_share).performClick();
        Intent share = shadowOf(trace).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(new File(recording.getStringExtra("intent_sub_data")).getName(),
                ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
