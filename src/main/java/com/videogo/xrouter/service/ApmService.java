/*
 * Declares an ARouter provider for API monitoring events, with shared constants for the event name
 * and the result codes. A caller can build an Event and pass it to submitEvent, or use the succeed
 * and fail shortcuts, which take a system and business type and, in one overload, a code.
 * needSubmit answers a boolean for the same system and business type pair.
 */
package com.videogo.xrouter.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * APM service.
 */

public interface ApmService extends IProvider {
    String SN_APP_API_MONITOR = "app_api_monitor";
    int CODE_SUCCESS = 0;
    int CODE_ERROR_DEFAULT = 1;

    void submitEvent(Event event);

    void submitFailEvent(String system, String busType);

    void submitSucceedEvent(String system, String busType);

    void submitFailEvent(String system, String busType, int code);

    boolean needSubmit(String system, String busType);

    class Event extends CommonEvent {
        /**
         * Kept only in memory because it is transient and excluded from serialization, so the
         * system name is readable through getSystemName but never appears in Gson output.
         */
        @Expose(serialize = false)
        private transient String localSystemName;
        @SerializedName("busType")
        public String busType;
        @SerializedName("code")
        public int code;
        /**
         * Starts at 1, so each new Event counts as one occurrence unless a caller changes it.
         */
        @SerializedName("ct")
        public int count = 1;
        @SerializedName("cost")
        public long cost;
        /**
         * These string fields default to empty rather than null, so Gson writes them as empty
         * strings instead of leaving them out.
         */
        @SerializedName("did")
        public String did = "";
        @SerializedName("location")
        public String location = "";
        @SerializedName("ds")
        public String ds = "";
        @SerializedName("cn")
        public String cn = "";
        @SerializedName("dm")
        public String dm = "";
        @SerializedName("gray")
        public int gray;

        public Event(String sysName, String busType, int code) {
            // The system name goes to the base event and is also kept as its own copy, which
            // getSystemName returns.
            super(sysName);
            this.localSystemName = sysName;
            this.busType = busType;
            this.code = code;
        }

        public String getSystemName() {
            return localSystemName;
        }
    }
}
