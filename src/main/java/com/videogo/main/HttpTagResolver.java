/*
 * Labels HTTP log entries: a request whose URI path starts with any listed device-onboarding
 * prefix gets the tag "AddDevice", and any other request gets its host as the tag.
 */
package com.videogo.main;

import android.net.Uri;

import com.ys7.sdk.devops.DevOpsConfig;

public class HttpTagResolver implements DevOpsConfig.HttpLogTagAdapter {

    public String[] addDevicePaths = new String[]{
            "/v3/faceservice/checkFreeopen",
            "/v3/devices/info",
            "/v3/clouds/device/enable",

            "/v3/faceservice/enable",
            "/v3/basics/v1/devices/",
            "/v3/devices/activation",
            "/v3/iot-virtual-device/bindDevice",
            "/v3/devconfig/",
            "/v3/devconfig/"
    };

    @Override
    public String getTag(Uri url) {
        // Matching is by plain prefix, so "/v3/devices/info/abc" counts as an add-device call.
        String host = url.getPath();
        for (String path : addDevicePaths) {
            if (host.startsWith(path)) {
                return "AddDevice";
            }
        }
        return url.getHost();
    }
}
