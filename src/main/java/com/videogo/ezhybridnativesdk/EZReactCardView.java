package com.videogo.ezhybridnativesdk;

import android.content.Context;
import android.os.Bundle;

/**
 * A React Native page shown as a card inside a native screen. The fields are set first, then
 * {@link #init()} starts the page with them as its properties.
 */
public class EZReactCardView extends EZReactBaseView {
    public String biz;
    public String entry;
    public String deviceSerial;
    public String deviceName;
    public String netType;
    public String host;
    public String sessionId;
    public String clientVersion;
    public String otherParameter;
    private Context mContext;

    public EZReactCardView(Context context) {
        super(context);
        mContext = context;
    }

    public void setmContext(Context context) {
        mContext = context;
    }

    void init() {
        Bundle props = new Bundle();
        props.putString("biz", biz);
        props.putString("entry", entry);
        props.putString("deviceSerial", deviceSerial);
        props.putString("deviceName", deviceName);
        props.putString("netType", netType);
        props.putString("host", host);
        props.putString("sessionId", sessionId);
        props.putString("clientVersion", clientVersion);
        props.putString("otherParameter", otherParameter);
        startReactApplication(EZReactContextManager.getReactNativeHost().getReactInstanceManager(), biz, props);
    }
}
