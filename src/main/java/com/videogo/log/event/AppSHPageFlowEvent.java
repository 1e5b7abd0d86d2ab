/*
 * Describes a page visit under app_sh_page_flow; all fields are private, so after construction
 * only ext can change, through setExt.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

public class AppSHPageFlowEvent extends CommonEvent {

    @SerializedName("page")
    private String page;

    @SerializedName("type")
    private int    type;

    @SerializedName("ext")
    private String ext;

    @SerializedName("stayTime")
    private long   stayTime;

    /**
     * stayTime defaults to 0 when it is left out.
     */
    public AppSHPageFlowEvent(String page, int type) {
        this(page, type, 0);
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public AppSHPageFlowEvent(String page, int type, long stayTime) {
        super("app_sh_page_flow");
        this.page = page;
        this.type = type;
        this.stayTime = stayTime;
        // ext starts as an empty string, so it is not null unless setExt(null) is called.
        this.ext = "";
    }

}
