package com.videogo.ysmp.core.module;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ezhybridnativesdk.events.EZHybridBroadcastEvent;
import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.ParamUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The mini-program's "Event" calls: a broadcast to the open pages of one mini-program (its biz;
 * each page hands it to its script as "broadcast"), and an event to every running page.
 */
public class YsmpEventModule extends BaseJavaModule {

    public YsmpEventModule(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "Event";
    }

    @Keep
    public void broadcast(ReadableMap args, Callback callback) {
        ReadableMap p = ParamUtil.getParam(args);
        String biz = ParamUtil.getStringWithEmptyDefault(p, "biz");
        if (biz.isEmpty()) {
            CallHelper.paramsError("biz is empty", callback);
            return;
        }
        ReadableMap data = p.hasKey("data") ? p.getMap("data") : Arguments.createMap();
        EventBus.getDefault().post(new EZHybridBroadcastEvent(biz, data));
        CallHelper.callSucceed(callback);
    }

    @Keep
    public void sendGlobalEvent(ReadableMap args, Callback callback) {
        ReadableMap p = ParamUtil.getParam(args);
        String eventName = ParamUtil.getStringWithEmptyDefault(p, "eventName");
        if (eventName.isEmpty()) {
            CallHelper.paramsError("eventName is empty", callback);
            return;
        }
        Ysmp.sendGlobalEvent(eventName, ParamUtil.getStringWithEmptyDefault(p, "data"));
        CallHelper.callSucceed(callback);
    }
}
