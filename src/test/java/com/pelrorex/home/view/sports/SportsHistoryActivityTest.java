package com.pelrorex.home.view.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.videogo.data.sport.SportHistoryRepository;
import com.videogo.data.sport.SportLocationRepository;
import com.videogo.model.v3.sport.LocationInfo;
import com.videogo.model.v3.sport.SportRecordInfo;
import com.videogo.xrouter.navigator.HomePageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Workouts: the history lists the member's runs under their month, and a run opens its details with the route on a map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportsHistoryActivityTest {

    @Test
    public void theRunsAreListedAndOneOpensWithItsRoute() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        long end = System.currentTimeMillis() - 3_600_000L;
        // two outdoor runs (type 1) of this hour and the last, with the newer one's route, as the sync stores them
        SportHistoryRepository.saveInfoList(Arrays.asList(run(member, "run-1", end - 1_800_000L, end, 5230),
                run(member, "run-2", end - 5_400_000L, end - 3_600_000L, 3000))).local();
        List<LocationInfo> route = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            LocationInfo point = new LocationInfo();
            point.setPid("route-" + i);
            point.setMemberId(member);
            point.setSerial("WA1000791");
            point.setTime(end - 1_000_000L + i * 60_000L);
            point.setLatitude(30.259 + i * 0.001);
            point.setLongitude(120.156);
            route.add(point);
        }
        SportLocationRepository.saveInfoList(route).local();

        // as the workout card opens it
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(HomePageNavigator.class).toSportHistoryRecordActivity(member);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SportsHistoryActivity.class.getName(), started.getComponent().getClassName());
        SportsHistoryActivity history = Robolectric.buildActivity(SportsHistoryActivity.class, started).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history_list);
        SignedInProgram.await(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(View.GONE, history.findViewById(R.id.empty_title_bar).getVisibility());
        // the month's sum, then its two runs, newest first
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        View newest = list.getChildAt(1);
        assertEquals("5.23", ((TextView) newest.findViewById(R.id.tv_main_data)).getText().toString());
        assertEquals("3", ((TextView) list.getChildAt(2).findViewById(R.id.tv_main_data)).getText().toString());

        newest.performClick();
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(SportDetailsActivity.class.getName(), details.getComponent().getClassName());
        SportDetailsActivity run = Robolectric.buildActivity(SportDetailsActivity.class, details).setup().get();
        ViewGroup header = run.findViewById(R.id.fl_header_view);
        SignedInProgram.await(() -> header.getChildAt(0) instanceof SportMapCardView);
    }

    @Test
    public void theMonthsHoursAreShownToTheTenth() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        long end = System.currentTimeMillis() - 3_600_000L;
        // one run of 42 minutes, that is 0.7 hours
        SportHistoryRepository.saveInfoList(Arrays.asList(run(member, "run-1", end - 2_520_000L, end, 5230))).local();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(HomePageNavigator.class).toSportHistoryRecordActivity(member);
        shadowOf(Looper.getMainLooper()).idle();
        SportsHistoryActivity history = Robolectric.buildActivity(SportsHistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history_list);
        SignedInProgram.await(() -> list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        assertEquals("0.7", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sport_duration)).getText().toString());
    }

    /** The fitness card of a run's details, given a new score, marks that score's level alone, with its label dark. */
    @Test
    public void theFitnessCardGivenANewScoreMarksItsLevelAlone() {
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        SportFitnessCardView card = new SportFitnessCardView(details);
        details.setContentView(card);
        card.initData(35);
        shadowOf(Looper.getMainLooper()).idle();
        card.initData(45);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup levels = card.getMViewBinding().levelIndicatorView;
        assertEquals(7, levels.getChildCount());
        for (int k = 0; k < levels.getChildCount(); k++) {
            assertEquals(k == 3 ? View.VISIBLE : View.INVISIBLE, levels.getChildAt(k).findViewById(R.id.iv_indicator).getVisibility());
        }
        assertEquals(details.getColor(R.color.more_dark_text),
                ((TextView) levels.getChildAt(3).findViewById(R.id.tv_level_desc)).getCurrentTextColor());
    }

    private static SportRecordInfo run(String member, String pid, long start, long end, int meters) {
        SportRecordInfo run = new SportRecordInfo();
        run.setPid(pid);
        run.setMemberId(member);
        run.setSerial("WA1000791");
        run.setType(1);
        run.setStartTime(start);
        run.setEndTime(end);
        run.setDuration((int) ((end - start) / 1000));
        run.setDistance(meters);
        run.setConsume(300);
        run.setSync(1);
        return run;
    }
}
