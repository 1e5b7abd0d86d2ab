package com.pelrorex.home.view.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.TestScheduler;

/** Measuring the heart rate now: with the member's watch connected the screen measures, and reports a watch that does not answer in 30 s. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartMeasureActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void aMeasurementRunsOnTheConnectedWatchAndTimesOut() throws Exception {
        TestScheduler clock = new TestScheduler();
        program = SignedInProgram.startWithLinkedWatch(clock, "00:11:22:33:55:03", "WA1000779");

        // as the heart rate's day page opens it
        Intent intent = new Intent(program.app, HeartMeasureActivity.class)
                .putExtra("intent_type", 5).putExtra("intent_member_id", program.memberId());
        HeartMeasureActivity screen = Robolectric.buildActivity(HeartMeasureActivity.class, intent).setup().get();
        screen.findViewById(R.id.measure_bt).performClick();
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.common_measure_working),
                ((TextView) screen.findViewById(R.id.measure_status)).getText().toString());
        assertEquals("30S", ((TextView) screen.findViewById(R.id.measure_time)).getText().toString());
        assertFalse(screen.findViewById(R.id.measure_bt).isEnabled());

        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.common_measure_error),
                ((TextView) screen.findViewById(R.id.measure_status)).getText().toString());
        assertEquals(screen.getString(R.string.common_measure_error_resp_timeout),
                ((TextView) screen.findViewById(R.id.measure_error)).getText().toString());
    }
}
