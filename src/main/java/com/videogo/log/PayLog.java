package com.videogo.log;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * A payment step: the payment, its channel (1 WeChat Pay), the step's flag, its result code (0
 * success) and message, and the business that pays.
 */
public class PayLog extends CommonEvent {

    @SerializedName("paymentId")
    private String paymentId;
    @SerializedName("channel")
    private int channel;
    @SerializedName("flag")
    private String flag;
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("businessType")
    private String businessType;

    public PayLog() {
        super("app_pay");
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
