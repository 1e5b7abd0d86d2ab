/*
 * Reports a message with the useOsCert flag under app_os_cert; both fields are private and set
 * only by the constructor.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

public class CertExceptionEvent extends CommonEvent {
    @SerializedName("useOsCert")
    private boolean useOsCert;

    @SerializedName("msg")
    private String msg;

    public CertExceptionEvent(boolean useOsCert, String msg) {
        super("app_os_cert");
        this.useOsCert = useOsCert;
        this.msg = msg;
    }
}
