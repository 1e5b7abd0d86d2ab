/*
 * Records how a flow ended under app_sh_flow_result: flow id, device, result, stage, error code
 * and message, cost and custom parameters. The constructor takes every field at once and turns
 * null strings into empty ones, so did, det, msg and params are never null after construction and
 * toString never prints null for them.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * 流程返回结果
 */

public class AppSHFlowResultEvent extends CommonEvent {

    @SerializedName("flow")
    public int flow;

    @SerializedName("did")
    public String did;

    @SerializedName("det")
    public String det;

    @SerializedName("result")
    public int result;

    @SerializedName("stage")
    public int stage;

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("cost")
    public int cost;

    @SerializedName("params")
    public String params;//自定义参数

    public AppSHFlowResultEvent(int flow, String did, String det, int result, int stage, int code, String msg, int cost, String params) {
        super("app_sh_flow_result");
        this.flow = flow;
        // For instance, did null and msg "timeout" give did "" and msg "timeout"; int values such
        // as result and cost are stored unchanged.
        this.did = did == null ? "" : did;
        this.det = det == null ? "" : det;
        this.result = result;
        this.stage = stage;
        this.code = code;
        this.msg = msg == null ? "" : msg;
        this.cost = cost;
        this.params = params == null ? "" : params;
    }

    @Override
    public String toString() {
        return "AppSHFlowResultEvent{" +
                "flow=" + flow +
                ", did='" + did + '\'' +
                ", det='" + det + '\'' +
                ", result=" + result +
                ", stage=" + stage +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", cost=" + cost +
                ", params='" + params + '\'' +
                '}';
    }
}
