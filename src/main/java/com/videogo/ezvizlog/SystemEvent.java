/*
 * Holds device and session attributes for a system log event, which Gson writes under the short
 * JSON keys given by each SerializedName annotation. The protected constructor passes null to the
 * CommonEvent constructor.
 */
package com.videogo.ezvizlog;

import com.google.gson.annotations.SerializedName;

public class SystemEvent extends CommonEvent {
    protected SystemEvent() {
        super(null);
    }

    @SerializedName("cpuabi")
    private String cpuabi;

    @SerializedName("did")
    private String device;

    @SerializedName("event")
    private String event;

    @SerializedName("hw")
    private String hw;

    @SerializedName("imei")
    private String imei;

    @SerializedName("model")
    private String model;

    @SerializedName("net")
    private String netType;

    @SerializedName("notification")
    private int notification;

    @SerializedName("osenv")
    private String osenv;

    @SerializedName("session")
    private String sessionId;

    @SerializedName("volume")
    private int volume;
}
