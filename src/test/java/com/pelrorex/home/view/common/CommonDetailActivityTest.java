package com.pelrorex.home.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.pelrorex.home.view.bloodpress.BloodPressListActivity;
import com.videogo.data.health.BloodPressRepository;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.util.DateTimeUtil;
import com.videogo.xrouter.navigator.HomePageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;

/** A metric's details ("/homepage/CommonDetailActivity"): the day's readings analysed and listed, those past a limit apart, and the metric's guide page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonDetailActivityTest {

    private static CommonDetailActivity openBloodPressure(String member) {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(HomePageNavigator.class)
                .toHealthDataDetailsDetailsActivity(9, member, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(card).getNextStartedActivity();
        assertEquals(CommonDetailActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CommonDetailActivity.class, started).setup().get();
    }

    @Test
    public void theDayShowsTheAverageOfTheStoredReadingsAndListsThem() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        long dayStart = DateTimeUtil.beginDate(new Date()).getTime();
        BloodPressRepository.saveInfoList(Arrays.asList(reading(member, "bp-1", dayStart + 60_000L, 120, 80),
                reading(member, "bp-2", dayStart + 120_000L, 130, 90))).local();

        CommonDetailActivity detail = openBloodPressure(member);
        // the pager's page of today
        SignedInProgram.await(() -> today(detail, dayStart) != null
                && "125".contentEquals(((TextView) today(detail, dayStart).findViewById(R.id.systolic_avg_value)).getText()));
        View day = today(detail, dayStart);
        assertEquals("85", ((TextView) day.findViewById(R.id.diastolic_avg_value)).getText().toString());

        // the day's list of readings
        day.findViewById(R.id.day_total_list).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(BloodPressListActivity.class.getName(), list.getComponent().getClassName());
        RecyclerView readings = Robolectric.buildActivity(BloodPressListActivity.class, list).setup().get().findViewById(R.id.history_rv);
        SignedInProgram.await(() -> readings.getAdapter() != null && readings.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aReadingAtEitherLimitIsAnAnomalyAndOneJustBelowIsNot() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        long dayStart = DateTimeUtil.beginDate(new Date()).getTime();
        BloodPressRepository.saveInfoList(Arrays.asList(reading(member, "bp-3", dayStart + 60_000L, 139, 89),
                reading(member, "bp-4", dayStart + 120_000L, 140, 80), reading(member, "bp-5", dayStart + 180_000L, 120, 90))).local();

        CommonDetailActivity detail = openBloodPressure(member);
        SignedInProgram.await(() -> today(detail, dayStart) != null
                && today(detail, dayStart).findViewById(R.id.day_anomaly).getVisibility() == View.VISIBLE);
        View day = today(detail, dayStart);
        assertEquals(View.GONE, day.findViewById(R.id.day_normal).getVisibility());
        assertEquals(2, ((RecyclerView) day.findViewById(R.id.anomaly_data_rv)).getAdapter().getItemCount());
    }

    private static View today(CommonDetailActivity detail, long dayStart) {
        for (Fragment days : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment day : days.getChildFragmentManager().getFragments()) {
                if (day.getView() != null && day.requireArguments().getLong("intent_time") >= dayStart) {
                    return day.getView();
                }
            }
        }
        return null;
    }

    @Test
    public void theDescriptionButtonOpensTheMetricsGuidePage() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        CommonDetailActivity detail = openBloodPressure(program.memberId());

        detail.findViewById(R.id.common_desc_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(detail).getNextStartedActivity();
        assertTrue(guide.getStringExtra(".EXTRA_URL"), guide.getStringExtra(".EXTRA_URL").endsWith("#/bloodPressureDesc?lang=zh"));
    }

    private static BloodPressInfo reading(String member, String pid, long time, int systolic, int diastolic) {
        BloodPressInfo reading = new BloodPressInfo();
        reading.setPid(pid);
        reading.setMemberId(member);
        reading.serial = "WBP1000002";
        reading.time = time;
        reading.systolic = systolic;
        reading.diastolic = diastolic;
        reading.pulse = 70;
        reading.sync = 1;
        return reading;
    }
}
