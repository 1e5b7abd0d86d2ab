/*
 * Reports a named system event with the user's account under app_sh_system_event, adding the
 * network type, CPU ABI, hw and runtime environment values taken from Utils at construction.
 */
package com.videogo.log.event;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;
import com.videogo.ezvizlog.Utils;

public class AppSHSystemEvent extends CommonEvent {
    @SerializedName("event")
    private String event;

    @SerializedName("net")
    private String netType;

    @SerializedName("account")
    private String phone;

    @SerializedName("cpuabi")
    private String cpuabi;

    @SerializedName("hw")
    private String hw;

    @SerializedName("osenv")
    private String osenv;


    public AppSHSystemEvent(Context context, String event, String phone) {
        super("app_sh_system_event");
        this.event = event;

        this.phone = phone;

        // Only the network lookup needs the context; the other three Utils calls take no
        // arguments. All four values are read once, so later changes do not show up in this event.
        this.netType = Utils.getNetType(context);
        this.cpuabi = Utils.getCPUABI();
        this.hw = Utils.getHarmonyVersion();
        this.osenv = Utils.getRuntimeEnv();
    }
}
