/*
 * Event named app_http_api that describes one HTTP API call. SerializedName gives Gson short JSON
 * keys, e.g. resultCode is written as rc.
 */
package com.videogo.log.http;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

public class HttpApiEvent extends CommonEvent {

    public HttpApiEvent() {
        super("app_http_api");
    }

    public HttpApiEvent(String url, String param, String method) {
        // Chains to the no-argument constructor so that the event name is set before url, param
        // and method.
        this();
        this.url = url;
        this.param = param;
        this.method = method;
    }

    @SerializedName("protocol")
    public String protocol;

    @SerializedName("rc")
    public int resultCode;

    @SerializedName("brc")
    public int bizResultCode;

    @SerializedName("dec")
    public int deviceErrorCode;

    @SerializedName("ct")
    public int costTime;

    @SerializedName("url")
    public String url;

    /**
     * Starts empty rather than null, so err still has a value when no error occurred.
     */
    @SerializedName("err")
    public String errorMessage = "";

    @SerializedName("param")
    public String param;

    @SerializedName("m")
    public String method;
}
