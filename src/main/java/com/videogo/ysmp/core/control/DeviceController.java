package com.videogo.ysmp.core.control;

import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.model.DataWrapper;

import java.util.Map;

/**
 * One way to reach a device (Bluetooth, the cloud): the SDK asks each controller in turn whether
 * it reaches the device, and sends the request through the first that does.
 */
public interface DeviceController {

    boolean isConnected(String deviceSerial);

    void getFeature(String deviceId, String resourceId, String localIndex, String domain, String identifier,
                    Callback<DataWrapper<Object>> callback);

    void putFeature(String deviceId, String resourceId, String localIndex, String domain, String identifier,
                    Object value, Callback<DataWrapper> callback);

    void setAction(String deviceId, String resourceId, String localIndex, String domain, String identifier,
                   Object value, Callback<DataWrapper> callback);

    /** An action with the page's own request headers; a controller that has no headers sends it without. */
    default void setAction(Map<String, String> headers, String deviceId, String resourceId, String localIndex, String domain,
                           String identifier, Object value, Callback<DataWrapper> callback) {
        setAction(deviceId, resourceId, localIndex, domain, identifier, value, callback);
    }
}
