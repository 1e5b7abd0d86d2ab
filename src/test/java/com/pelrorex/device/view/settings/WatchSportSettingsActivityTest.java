package com.pelrorex.device.view.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.util.HealthVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The watch's sport settings, from its main settings page: the sport types picked are set on the watch (config 22, a bit a type). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchSportSettingsActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void thePickedSportTypesAreSetOnTheWatch() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:A1", "WA1000A01");
        watch.answers.put(0x1101, in -> WatchStandIn.payload(0x1101, in[0], 0));
        program.linkWatch(watch);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.MainSettingsPage\",\"page_params\":\"" + watch.serial + "\"}");
        WatchMainSettingsActivity settings = Robolectric.buildActivity(WatchMainSettingsActivity.class, started).setup().get();
        settings.findViewById(R.id.group_sport_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchSportSettingsActivity sport = Robolectric.buildActivity(WatchSportSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView types = sport.findViewById(R.id.tv_sport_type_state);
        types.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = first(picker.getWindow().getDecorView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 3000);
        // outdoor run and outdoor walk
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        first(picker.getWindow().getDecorView(), Button.class).performClick();

        SignedInProgram.await(() -> !watch.receivedWith(0x1101).isEmpty());
        assertArrayEquals(WatchStandIn.payload(0x1101, 22, 0, 1, 0b101), watch.receivedWith(0x1101).get(0));
        SignedInProgram.await(() -> HealthVariable.getConfig(watch.serial, 22, 0) == 0b101);
        assertEquals(sport.getString(R.string.sport_type_outdoor_run) + "、" + sport.getString(R.string.sport_type_outdoor_walk),
                types.getText().toString());
    }

    /** The first view of exactly this class in the tree (the picker dialog builds its views in code). */
    private static <T extends View> T first(View view, Class<T> type) {
        if (view.getClass() == type) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
