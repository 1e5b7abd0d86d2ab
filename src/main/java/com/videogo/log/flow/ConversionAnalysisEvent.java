/*
 * Analytics event that carries a dash-joined flow path. The page and business flow managers build
 * it with type 1 or 2.
 */
package com.videogo.log.flow;

import com.videogo.ezvizlog.BaseEvent;

public class ConversionAnalysisEvent extends BaseEvent {
    public ConversionAnalysisEvent(int type) {
        super("app_conversion_analysis");
        this.type = type;
    }

    public String path;
    /**
     *1为页面
     *2为业务
     */
    public int type;
}
