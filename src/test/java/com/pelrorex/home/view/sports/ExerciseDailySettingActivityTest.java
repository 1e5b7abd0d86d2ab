package com.pelrorex.home.view.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatix.design.wheel.EDSelectSingleListDialog;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.home.R;
import com.pelrorex.home.presenter.ExerciseDailyQueryType;
import com.videogo.util.HealthVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.util.Calendar;

/**
 * The day's activity page: a new step goal is written to the member's watch, and a followed
 * member's day is read from the cloud for the device the page was opened for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExerciseDailySettingActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void aNewStepGoalGoesToTheWatch() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:05", "WA1000781");
        watch.answers.put(0x1101, data -> WatchStandIn.payload(0x1101, data[0], 0));
        program.linkWatch(watch);

        // the home's activity card opens the member's day
        Intent day = new Intent(program.app, ExerciseDailyActivity.class)
                .putExtra("intent_member_id", program.memberId())
                .putExtra("intent_data", ExerciseDailyQueryType.QUERY_CURRENT_USER.ordinal());
        ExerciseDailyActivity daily = Robolectric.buildActivity(ExerciseDailyActivity.class, day).setup().get();
        daily.findViewById(R.id.common_setting_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(daily).getNextStartedActivity();
        assertEquals(ExerciseDailySettingActivity.class.getName(), started.getComponent().getClassName());
        ExerciseDailySettingActivity settings = Robolectric.buildActivity(ExerciseDailySettingActivity.class, started).setup().get();

        settings.findViewById(R.id.step_number_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EDSelectSingleListDialog dialog = (EDSelectSingleListDialog) ShadowDialog.getLatestDialog();
        String unit = settings.getString(R.string.sport_step_number_unit);
        dialog.setSelected("8000" + unit);
        dialog.findViewById(com.oblatix.design.R.id.btn_confirm).performClick();

        SignedInProgram.await(() -> HealthVariable.getConfig(watch.serial, 17, 0) == 8000);
        byte[] sent = watch.receivedWith(0x1101).get(0);
        assertEquals(17, sent[2]);
        // the watch's answer stores the goal, then sets the label
        SignedInProgram.await(() -> ("8000" + unit).contentEquals(((TextView) settings.findViewById(R.id.step_number_target)).getText()));
        assertEquals("8000" + unit, ((TextView) settings.findViewById(R.id.step_number_target)).getText().toString());
    }

    @Test
    public void aFollowedMembersDayForOneDeviceShowsThatDevicesSteps() throws Exception {
        program = SignedInProgram.start();
        CloudStore store = program.cloud.store();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 30);
        // two of the member's devices reported today's steps
        Constructor<CloudStore.Record> record = CloudStore.Record.class.getDeclaredConstructor(String.class, String.class,
                String.class, String.class, String.class, long.class, JsonObject.class);
        record.setAccessible(true);
        synchronized (store) {
            store.records.add(record.newInstance(program.account.userId, program.memberId(), "WA1000791", "SportBasicMgr",
                    "DailyExerciseStatistics", today.getTimeInMillis(),
                    JsonParser.parseString("{\"values\":{\"stepNumber\":1200}}").getAsJsonObject()));
            store.records.add(record.newInstance(program.account.userId, program.memberId(), "WA1000792", "SportBasicMgr",
                    "DailyExerciseStatistics", today.getTimeInMillis() + 3_600_000L,
                    JsonParser.parseString("{\"values\":{\"stepNumber\":3400}}").getAsJsonObject()));
        }

        Intent day = new Intent(program.app, ExerciseDailyActivity.class)
                .putExtra("intent_member_id", program.memberId())
                .putExtra("intent_data", ExerciseDailyQueryType.QUERY_SHARE_USER.ordinal())
                .putExtra("intent_device", "WA1000791");
        ExerciseDailyActivity daily = Robolectric.buildActivity(ExerciseDailyActivity.class, day).setup().get();
        SignedInProgram.await(() -> !shownSteps(daily).isEmpty());
        assertEquals("1200", shownSteps(daily));
    }

    /** The step total that a day page of the activity shows (empty while none does). */
    private static String shownSteps(ExerciseDailyActivity daily) {
        for (Fragment page : daily.getSupportFragmentManager().getFragments()) {
            if (page instanceof ExerciseDailyItemFragment && page.getView() != null) {
                CharSequence steps = ((TextView) page.getView().findViewById(R.id.top_step_number_value)).getText();
                if (steps.length() > 0) {
                    return steps.toString();
                }
            }
        }
        return "";
    }
}
