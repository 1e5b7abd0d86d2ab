/*
 * Adds client type, time zone, language and carrier fields to SystemEvent, which Gson writes under
 * the keys clientType, tz, lang and carrier.
 */
package com.videogo.ezvizlog;

import com.google.gson.annotations.SerializedName;

public class HCSystemEvent extends SystemEvent {

    @SerializedName("clientType")
    private int clientType;

    @SerializedName("tz")
    private String timeZone;

    @SerializedName("lang")
    private String lang;

    @SerializedName("carrier")
    private int carrier;//运营商信息

}
