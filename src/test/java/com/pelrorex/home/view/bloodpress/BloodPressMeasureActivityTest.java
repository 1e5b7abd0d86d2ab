package com.pelrorex.home.view.bloodpress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.xrouter.navigator.HomePageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.TestScheduler;

/** Measuring the blood pressure now: opened by its route for a connected watch, it measures and reports a watch that does not answer in three minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BloodPressMeasureActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void aMeasurementOnTheRoutedWatchTimesOutAfterThreeMinutes() throws Exception {
        TestScheduler clock = new TestScheduler();
        program = SignedInProgram.startWithLinkedWatch(clock, "00:11:22:33:55:12", "WA1000789");

        // as its route (HomePageNavigator) opens it for the watch
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(HomePageNavigator.class)
                .toBloodPressMeasureActivity(HealthDeviceRepository.getDeviceInfo("WA1000789").local());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(BloodPressMeasureActivity.class.getName(), started.getComponent().getClassName());
        BloodPressMeasureActivity screen = Robolectric.buildActivity(BloodPressMeasureActivity.class, started).setup().get();
        screen.findViewById(R.id.measure_bt).performClick();
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.blood_press_measure_working),
                ((TextView) screen.findViewById(R.id.measure_status_top_tv)).getText().toString());

        clock.advanceTimeBy(179, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.blood_press_measure_working),
                ((TextView) screen.findViewById(R.id.measure_status_top_tv)).getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.common_measure_error),
                ((TextView) screen.findViewById(R.id.measure_status_top_tv)).getText().toString());
        assertEquals(screen.getString(R.string.blood_press_measure_error_resp_timeout),
                ((TextView) screen.findViewById(R.id.measure_status_notice)).getText().toString());
    }
}
