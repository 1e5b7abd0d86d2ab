package com.videogo.eventbus.hybridevent;

/**
 * Posted across processes when a web page changed a device's cloud service; json is what the page sent.
 */
public class DeviceCloudUpdateEvent {

    public String json;

    public DeviceCloudUpdateEvent(String json) {
        this.json = json;
    }
}
