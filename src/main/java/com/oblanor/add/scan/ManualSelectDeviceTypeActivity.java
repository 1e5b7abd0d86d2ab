/*
 * Lets the user pick a device type to add, shows a guide for it, and then opens
 * BleDeviceScanActivity with that type. One layout holds two modes: the device list, and the guide
 * panel shown by showAddGuide. inGuideMode records which mode is visible, and back returns from
 * the guide to the list before it finishes the activity. The activity adds itself to
 * DeviceAddActivityStack in onCreate and removes itself in onDestroy.
 */
package com.oblanor.add.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.oblanor.add.R;
import com.oblanor.add.databinding.ActivityManualSelectDeviceBinding;
import com.oblanor.add.utils.DeviceAddActivityStack;
import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;

public class ManualSelectDeviceTypeActivity extends RootActivity {
   public ActivityManualSelectDeviceBinding binding;
    /**
     * True while the guide panel is shown; onBackPressed reads it.
     */
    public boolean inGuideMode = false;
    public final static String TAG = "ManualSelectActivity";

    /**
     * Type passed to the scan screen; it stays 0 until showAddGuide sets it, and showDeviceList
     * does not reset it.
     */
    public int deviceType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManualSelectDeviceBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        DeviceAddActivityStack.getInstance().addActivity(this);
        initView();
    }

    public final void initView() {
        binding.titleBar.addBackButton(view -> {
            // Routed through onBackPressed so the title back button also leaves guide mode first.
            onBackPressed();
        });
        binding.llDeviceEsimWatch.setOnClickListener(view -> {
            onEsimWatchClick();
        });
        binding.btnStartPair.setOnClickListener(this::onStartPairClick);
    }

    private void onStartPairClick(View view) {
        startBleScan();
    }

    /**
     * 手表添加介绍
     */
    public void onEsimWatchClick() {
        showAddGuide(1);
    }

    public final void showAddGuide(int deviceType) {
        inGuideMode = true;
        this.deviceType = deviceType;
        binding.llDeviceEsimWatch.setVisibility(View.GONE);
        binding.clDeviceAddGuide.setVisibility(View.VISIBLE);
        // Only types 1, 2 and 3 set a title, image and text; any other value still swaps the
        // panels but leaves the previous content in place.
        switch (deviceType) {
            case 1:
                binding.titleBar.setTitle(R.string.title_add_watch);
                binding.ivDeviceAddGuide.setImageResource(R.drawable.add_device_watch);
                binding.tvDeviceAddGuideDesc.setText(getString(R.string.content_add_watch));
                break;
            case 3:
                binding.titleBar.setTitle(R.string.title_add_ecg);
                binding.ivDeviceAddGuide.setImageResource(R.drawable.add_device_ecg);
                binding.tvDeviceAddGuideDesc.setText(getString(R.string.content_add_ecg));
                break;
            case 2:
                binding.titleBar.setTitle(R.string.title_add_blood_pressure);
                binding.ivDeviceAddGuide.setImageResource(R.drawable.add_device_blood_pressure);
                binding.tvDeviceAddGuideDesc.setText(getString(R.string.content_add_blood_pressure));
                break;
        }
    }

    public final void showDeviceList() {
        inGuideMode = false;
        binding.titleBar.setTitle(R.string.title_select_device);
        binding.llDeviceEsimWatch.setVisibility(View.VISIBLE);
        binding.clDeviceAddGuide.setVisibility(View.GONE);
    }

    public void startBleScan() {
        Intent intent = new Intent(this, BleDeviceScanActivity.class);
        // Sent as "intent_sub_data"; onEsimWatchClick is the only caller of showAddGuide here and
        // passes 1, so the value is 1 after that guide and 0 before any guide.
        intent.putExtra("intent_sub_data", deviceType);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (inGuideMode) {
            showDeviceList();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG,"onDestroy removeActivity");
        DeviceAddActivityStack.getInstance().removeActivity(this);
    }
}
