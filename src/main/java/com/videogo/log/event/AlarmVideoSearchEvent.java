/*
 * Holds timing and result data for an alarm video search under app_alarm_video_search. The
 * constructor sets only the event name and client version; the times, counts, codes and
 * identifiers are public fields the caller fills in afterwards.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;

public class AlarmVideoSearchEvent extends CommonEvent {
    //aid
    @SerializedName("aid")
    public String alarmId;

    //alarm time
    @SerializedName("atime")
    public long   alarmTime;

    //searchcost start time
    @SerializedName("shst")
    public long   searchStartTime;

    //searchcost end time
    @SerializedName("shet")
    public long   searchEndTime;

    //did
    @SerializedName("did")
    public String deviceSerial;

    //cn
    @SerializedName("cn")
    public int    channelNo;

    //clt
    @SerializedName("clt")
    public int    clientType = 3;

    //clv
    @SerializedName("clv")
    public String clientVersion;

    //retries
    @SerializedName("rec")
    public int    retryCount;

    //timestamp
    @SerializedName("ts")
    public long   timestamp;

    /**
     * Like every unset primitive here, the sh fields below start at 0, so a 0 can mean either a
     * real value or a field never assigned.
     */
    @SerializedName("shBdcode")
    public int shBdcode;

    @SerializedName("shBdct")
    public long shBdct;

    @SerializedName("shYuncode")
    public int shYuncode;

    @SerializedName("shYunct")
    public long shYunct;

    @SerializedName("shYunnum")
    public int shYunnum;

    @SerializedName("shBdnum")
    public int shBdnum;

    @SerializedName("via")
    public int via;

    @SerializedName("uret")
    public int uret;

    public AlarmVideoSearchEvent() {
        super("app_alarm_video_search");
        // The version comes from CommonUtils using the context held by LocalInfo, unlike the
        // events here that ask LocalInfo for its version name directly.
        clientVersion = CommonUtils.getVersionName(LocalInfo.getInstance().getContext());

    }
}
