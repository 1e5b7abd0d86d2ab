package com.pelrorex.home.view.temperature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.videogo.data.health.TemperatureRepository;
import com.videogo.model.v3.health.TemperatureInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.util.Collections;

/** The temperature unit: Fahrenheit picked in the page's settings, the page shows the latest reading in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TempSettingActivityTest {

    @Test
    public void fahrenheitPickedInTheSettingsIsWhatThePageShows() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        TemperatureInfo reading = new TemperatureInfo();
        reading.setPid("WA1000791-0");
        reading.setUserId(program.account.userId);
        reading.setMemberId(member);
        reading.setSerial("WA1000791");
        reading.setTime(System.currentTimeMillis() - 1_800_000L);
        reading.setSkinTemperature(36.5f);
        reading.setSync(1);
        TemperatureRepository.saveInfoList(Collections.singletonList(reading)).local();

        Intent open = new Intent(program.app, TempDetailActivity.class).putExtra("intent_member_id", member);
        TempDetailActivity detail = Robolectric.buildActivity(TempDetailActivity.class, open).setup().get();
        TextView latest = detail.findViewById(R.id.temp_body_value);
        SignedInProgram.await(() -> "36.5".contentEquals(latest.getText()));

        detail.findViewById(R.id.common_setting_iv).performClick();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(TempSettingActivity.class.getName(), settings.getComponent().getClassName());
        TempSettingActivity unit = Robolectric.buildActivity(TempSettingActivity.class, settings).setup().get();
        unit.findViewById(R.id.temp_f_rb).performClick();
        unit.finish();
        shadowOf(Looper.getMainLooper()).idle();

        SignedInProgram.await(() -> "97.7".contentEquals(latest.getText()));
        assertEquals(detail.getString(R.string.temp_unit_f), ((TextView) detail.findViewById(R.id.temp_unit)).getText().toString());
    }
}
