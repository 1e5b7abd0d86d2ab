package com.pelrorex.home.view.temperature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.videogo.data.health.TemperatureRepository;
import com.videogo.model.v3.health.TemperatureInfo;
import com.videogo.xrouter.navigator.HomePageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Temperature: the member's page shows the latest reading and three before it, and its history all of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TempDetailActivityTest {

    @Test
    public void theLatestReadingIsShownAndTheHistoryHoldsThemAll() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        // five readings of the last hours, as the sync stores the cloud's
        List<TemperatureInfo> readings = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            TemperatureInfo reading = new TemperatureInfo();
            reading.setPid("WA1000790-" + i);
            reading.setUserId(program.account.userId);
            reading.setMemberId(member);
            reading.setSerial("WA1000790");
            reading.setTime(now - (i + 1) * 1_800_000L);
            reading.setSkinTemperature(36.5f - i * 0.2f);
            reading.setSync(1);
            readings.add(reading);
        }
        TemperatureRepository.saveInfoList(readings).local();

        // as the temperature card opens it
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(HomePageNavigator.class).toTempDataDetailsActivity(member);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TempDetailActivity.class.getName(), started.getComponent().getClassName());
        TempDetailActivity detail = Robolectric.buildActivity(TempDetailActivity.class, started).setup().get();
        TextView latest = detail.findViewById(R.id.temp_body_value);
        SignedInProgram.await(() -> "36.5".contentEquals(latest.getText()));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.temp_rv)).getAdapter().getItemCount());
        View more = detail.findViewById(R.id.temp_more_layout);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        Intent history = shadowOf(detail).getNextStartedActivity();
        assertEquals(TempHistoryActivity.class.getName(), history.getComponent().getClassName());
        TempHistoryActivity all = Robolectric.buildActivity(TempHistoryActivity.class, history).setup().get();
        RecyclerView list = all.findViewById(R.id.temp_history_rv);
        SignedInProgram.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
    }
}
