/*
 * Shows a bind-success Lottie animation chosen from the current device's name, then leaves the
 * page without user input. After 1500 ms, a main-thread runnable stops the animation and calls
 * goNextActivity. That method posts a MainTabSwitchEvent for the "DEVICE" tab and finishes. Back
 * presses are ignored, so the timer is the only exit shown.
 */
package com.oblanor.add.device.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.oblanor.add.R;
import com.oblanor.add.base.AddDeviceActivity;
import com.videogo.eventbus.mixedevent.MainTabSwitchEvent;

import org.greenrobot.eventbus.EventBus;

public class CommonDeviceBondSuccessActivity extends AddDeviceActivity {

    private LottieAnimationView animationView;
    /**
     * Tied to the main looper so the exit runnable runs on the UI thread, where the animation view
     * can be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable autoExitRunnable = new Runnable() {
        @Override
        public void run() {
            animationView.cancelAnimation();
            goNextActivity();
        }
    };

    @Override
    public void onBackPressed() {
        // Disabled
    }

    @Override
    public boolean isAllowQuitAtOnce() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_device_bond_success);

        animationView = findViewById(R.id.anim_bond_lottie);

        // Checked in order, so a name containing both "WBP1" and "5100Y" gets the blood-pressure
        // file; any other name gets the watch file.
        if (mNowDevInfo.getName().contains("WBP1")) {
            animationView.setAnimation("blood_pressure_bond_success.json");
        } else if (mNowDevInfo.getName().contains("5100Y")) {
            animationView.setAnimation("ecg_bond_success.json");
        } else {
            animationView.setAnimation("watch_bond_success.json");
        }

        animationView.playAnimation();
        // Leave the page automatically after a short delay.
        handler.postDelayed(autoExitRunnable, 1500);
    }

    @Override
    public void onDestroy() {
        // Drops a pending exit so it cannot run after the activity is destroyed.
        handler.removeCallbacks(autoExitRunnable);
        super.onDestroy();
    }

    @Override
    public void goNextActivity() {
        EventBus.getDefault().post(new MainTabSwitchEvent("DEVICE"));
        finish();
    }
}
