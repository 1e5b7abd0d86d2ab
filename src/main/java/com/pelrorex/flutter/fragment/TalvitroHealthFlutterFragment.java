/*
 * Flutter fragment for the health screen. newInstance goes through init so that the route options
 * become its arguments. configureFlutterEngine adds the common business, USB, Bluetooth request,
 * Bluetooth notify and FlutterEdPlugin plugins on top of the base set.
 */
package com.pelrorex.flutter.fragment;

import androidx.annotation.NonNull;

import com.pelrorex.flutter.common.OblatixFlutterRouteOptions;
import com.pelrorex.flutter.plugins.BaseFlutterPlugin;
import com.pelrorex.flutter.plugins.bluetooth.BluetoothNotifyPlugin;
import com.pelrorex.flutter.plugins.bluetooth.BluetoothRequestPlugin;
import com.pelrorex.flutter.plugins.common.CommonBusinessPlugin;
import com.pelrorex.flutter.plugins.edui.FlutterEdPlugin;
import com.pelrorex.flutter.plugins.usb.UsbBusinessPlugin;
import com.videogo.util.LogUtil;

import io.flutter.embedding.engine.FlutterEngine;

public class TalvitroHealthFlutterFragment extends OblatixFlutterFragment<TalvitroHealthFlutterFragment> {
    private static final String TAG = "TalvitroHealthFlutterFragment";

    /**
     * Because createInstance returns this, init sets the arguments on the freshly constructed
     * fragment and returns that same object.
     */
    public static TalvitroHealthFlutterFragment newInstance(OblatixFlutterRouteOptions oblatixFlutterRouteOptions) {
        TalvitroHealthFlutterFragment talvitroHealthFlutterFragment = new TalvitroHealthFlutterFragment();
        return talvitroHealthFlutterFragment.init(oblatixFlutterRouteOptions);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // The base class runs first so the generated plugins and the shared OblatixFlutterPlugin are
        // in place before the plugins added here.
        super.configureFlutterEngine(flutterEngine);

        LogUtil.d(TAG, "configureFlutterEngine");

        // Each plugin here is a new instance added on every configureFlutterEngine call, unlike
        // the base class, which reuses an OblatixFlutterPlugin already in the registry.
        CommonBusinessPlugin commonBusinessPlugin = new CommonBusinessPlugin();
        flutterEngine.getPlugins().add(commonBusinessPlugin);

        UsbBusinessPlugin usbBusinessPlugin = new UsbBusinessPlugin();
        flutterEngine.getPlugins().add(usbBusinessPlugin);

        BluetoothRequestPlugin bluetoothRequestPlugin = new BluetoothRequestPlugin();
        flutterEngine.getPlugins().add(bluetoothRequestPlugin);

        BluetoothNotifyPlugin bluetoothNotifyPlugin = new BluetoothNotifyPlugin();
        flutterEngine.getPlugins().add(bluetoothNotifyPlugin);

        // FlutterEdPlugin gets its activity before it is registered, and requireActivity throws
        // IllegalStateException if the fragment is not attached at this point. This activity is
        // set only here; onResume and onDestroy do not update it.
        BaseFlutterPlugin edPlugin = new FlutterEdPlugin();
        edPlugin.setPluginCurrentActivity(this.requireActivity());
        flutterEngine.getPlugins().add(edPlugin);
    }

    @Override
    public TalvitroHealthFlutterFragment createInstance() {
        return this;
    }
}
