package com.videogo.eventbus.hybridevent;

/**
 * The result of an Alipay authorization, as the SDK's JSON, posted across processes.
 */
public class AlipayAuthResultEvent {

    public String authResultJsonStr;

    public AlipayAuthResultEvent(String authResultJsonStr) {
        this.authResultJsonStr = authResultJsonStr;
    }
}
