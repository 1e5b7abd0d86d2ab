/*
 * Flutter fragment for the mine screen. It is built through newInstance and init like the health
 * screen, and it adds only the common business and USB plugins after the base configuration.
 */
package com.pelrorex.flutter.fragment;

import androidx.annotation.NonNull;

import com.pelrorex.flutter.common.OblatixFlutterRouteOptions;
import com.pelrorex.flutter.plugins.common.CommonBusinessPlugin;
import com.pelrorex.flutter.plugins.usb.UsbBusinessPlugin;
import com.videogo.util.LogUtil;

import io.flutter.embedding.engine.FlutterEngine;

public class TalvitroMineFlutterFragment extends OblatixFlutterFragment<TalvitroMineFlutterFragment> {
    private static final String TAG = "TalvitroDeviceFlutterFragment";

    public static TalvitroMineFlutterFragment newInstance(OblatixFlutterRouteOptions oblatixFlutterRouteOptions) {
        TalvitroMineFlutterFragment talvitroMineFlutterFragment = new TalvitroMineFlutterFragment();
        return talvitroMineFlutterFragment.init(oblatixFlutterRouteOptions);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Calling super first means the generated plugins and OblatixFlutterPlugin are registered
        // before the two plugins added below.
        super.configureFlutterEngine(flutterEngine);

        LogUtil.d(TAG, "configureFlutterEngine");

        CommonBusinessPlugin commonBusinessPlugin = new CommonBusinessPlugin();
        flutterEngine.getPlugins().add(commonBusinessPlugin);

        UsbBusinessPlugin usbBusinessPlugin = new UsbBusinessPlugin();
        flutterEngine.getPlugins().add(usbBusinessPlugin);

    }

    /**
     * Returning this makes init configure the same fragment that newInstance constructed, rather
     * than a separate object.
     */
    @Override
    public TalvitroMineFlutterFragment createInstance() {
        return this;
    }
}
