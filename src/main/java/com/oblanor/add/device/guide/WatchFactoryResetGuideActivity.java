package com.oblanor.add.device.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblanor.add.WatchBindManager;
import com.oblanor.add.databinding.ActivityWatchFactoryResetGuideBinding;
import com.oblanor.add.device.connect.SportWatchConnectActivity;
import com.oblanor.add.scan.BleDeviceScanActivity;
import com.oblanor.add.stat.WatchAddAttemptTracker;
import com.pelrorex.btprotocol.model.BtPeripheralInfo;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Guide page asking the user to factory-reset the watch before connecting.
 *
 * <p><b>Navigation:</b></p>
 * <ul>
 * <li>"Done" button hands off to {@link SportWatchConnectActivity} with the cached
 *     {@link WatchBindManager#getNowDevice()} untouched.</li>
 * <li>Back (top-bar button or back press) returns to {@link BleDeviceScanActivity}.</li>
 * </ul>
 */
public class WatchFactoryResetGuideActivity extends RootActivity {

    private static final String TAG = "WatchFactoryResetGuideActivity";

    private ActivityWatchFactoryResetGuideBinding binding;
    @Nullable
    private String mAddEntry;
    private BtPeripheralInfo peripheralInfo;

    /**
     * Set once the page has left through Done or Back, or has exited for lack of a device. It
     * makes each exit run at most once and keeps onDestroy from clearing the binder slots.
     */
    private boolean handedOff;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        peripheralInfo = WatchBindManager.INSTANCE.getNowDevice();
        mAddEntry = getIntent().getStringExtra("com.oblanor.add.extra.WATCH_ADD_ENTRY");

        // With no cached device there is nothing to connect. onDestroy still runs after this
        // finish().
        if (peripheralInfo == null) {
            LogUtil.w(TAG, "[WatchAdd/ResetGuide] device info is null, exit");
            // Mark handed-off so onDestroy's cleanup branch doesn't run.
            handedOff = true;
            finish();
            return;
        }

        binding = ActivityWatchFactoryResetGuideBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.titleBar.addBackButton(this::onBackClick);
        binding.btnDone.setOnClickListener(this::onDoneClick);

        // Every [WatchAdd/ResetGuide] log carries flow_id so one add flow can be traced end to end.
        LogUtil.i(TAG, "[WatchAdd/ResetGuide] onCreate"
                + " flow_id=" + flowId()
                + " attempt_id=" + WatchAddAttemptTracker.getInstance().getCurrentAttemptId());

        // Only emit the expose event on fresh creation, not when the activity is recreated.
        if (savedInstanceState == null) {
            trackExpose();
        }
    }

    @Override
    public void onBackPressed() {
        // A repeated back press, or a back press after Done, returns here without logging,
        // tracking or navigating again.
        if (handedOff) {
            return;
        }
        handedOff = true;
        LogUtil.i(TAG, "[WatchAdd/ResetGuide] leave"
                + " flow_id=" + flowId()
                + " decision=back"
                + " reason=tap_back");
        HikStat.onClickEvent("40015", buildEventParams());

        // Back does not simply pop this page. It starts the scan page explicitly and then
        // finishes.
        Intent intent = new Intent(this, BleDeviceScanActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Hand off to the connect page. Binder cache is deliberately left untouched so
     * {@link SportWatchConnectActivity} can pick up the pre-selected device.
     */
    private void goToConnectActivity() {
        if (handedOff) {
            return;
        }
        handedOff = true;

        LogUtil.i(TAG, "[WatchAdd/ResetGuide] leave"
                + " flow_id=" + flowId()
                + " decision=done"
                + " reason=tap_done");
        HikStat.onClickEvent("40013", buildEventParams());

        Intent intent = new Intent(this, SportWatchConnectActivity.class);
        // Forwarded as received, which may be null.
        intent.putExtra("com.oblanor.add.extra.WATCH_ADD_ENTRY", mAddEntry);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "[WatchAdd/ResetGuide] onDestroy"
                + " flow_id=" + flowId()
                + " handed_off=" + handedOff);

        // Finished without handing off: clear both binder slots so the next add starts clean.
        if (!handedOff && isFinishing() && !isChangingConfigurations()) {
            // Recreation for a configuration change, and a destroy that is not a finish, keep both
            // slots. The flow continues in those cases.
            WatchBindManager binder = WatchBindManager.INSTANCE;
            binder.setNowDevice(null);
            binder.setNowMember(null);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onDoneClick(View view) {
        goToConnectActivity();
    }

    private void trackExpose() {
        Map<String, Object> params = buildEventParams();
        // The expose event always reports "fallback" as its image source.
        params.put("img_source", "fallback");
        LogUtil.i(TAG, "[WatchAdd/ResetGuide] expose"
                + " flow_id=" + flowId()
                + " key=40012");
        HikStat.onClickEvent("40012", params);
    }

    @NonNull
    private Map<String, Object> buildEventParams() {
        Map<String, Object> properties = new HashMap<>();
        String serial = serial();
        // With no device or no serial, the "serial" key is left out rather than sent empty.
        if (!serial.isEmpty()) {
            properties.put("serial", serial);
        }
        return properties;
    }

    @NonNull
    private String serial() {
        String serial = peripheralInfo != null ? peripheralInfo.getDeviceSerial() : null;
        // Never returns null; a missing device and a missing serial both become "".
        return serial == null ? "" : serial;
    }

    /**
     * Correlation id for log lines, derived via {@link WatchAddAttemptTracker#flowIdForSerial}.
     */
    private String flowId() {
        return WatchAddAttemptTracker.flowIdForSerial(serial());
    }

    /**
     * @param context presenting context.
     * @param addEntry attributed entry, forwarded unchanged to {@link SportWatchConnectActivity}.
     * @return Intent for launching this activity.
     */
    @NonNull
    public static Intent newIntent(@NonNull Context context, @Nullable String addEntry) {
        // The extra key must match the one read in onCreate.
        Intent intent = new Intent(context, WatchFactoryResetGuideActivity.class);
        intent.putExtra("com.oblanor.add.extra.WATCH_ADD_ENTRY", addEntry);
        return intent;
    }
}
