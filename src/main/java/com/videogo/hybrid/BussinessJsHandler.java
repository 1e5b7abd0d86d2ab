/*
 * Handles three web-page bridge calls by posting a matching event on the cross-process
 * HermesEventBus and answering the page's callback with 0. The share-update call needs no
 * parameters. The face-service and human-detection calls carry their JSON param on the event and
 * are refused when it is null.
 */
package com.videogo.hybrid;

import com.videogo.eventbus.jsbridge.BaseJsBridgeEvent;
import com.videogo.eventbus.jsbridge.FaceServiceInfoEvent;
import com.videogo.eventbus.jsbridge.HumanDetectionServiceInfoEvent;
import com.videogo.eventbus.jsbridge.ShareServiceUpdateEvent;

import org.json.JSONObject;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class BussinessJsHandler implements IWebViewJSBridge.JsHandler {

    public static final String UPDATE_SHARE = "updateSharemng";
    public static final String FACE_SERVICE = "faceServiceInfo";
    public static final String HUMAN_DETECTION_SERVICE = "humanoidDetectionServiceInfo";

    /**
     * Returns true only for a recognized function name. A null param for either service call
     * returns false without posting anything or calling the callback.
     */
    @Override
    public boolean handle(IWebViewJSBridge jsBridge, String functionName, JSONObject param, String callbackName) {
        jsBridge.getWebView().getContext();
        if (UPDATE_SHARE.equals(functionName)) {
            HermesEventBus.getDefault().post(new ShareServiceUpdateEvent());
            // The page's callback gets 0 only after the event has been posted.
            jsBridge.callResponseCallback(callbackName, 0);
            return true;
        } else if (FACE_SERVICE.equals(functionName)) {
            if (param == null) {
                return false;
            } else {
                BaseJsBridgeEvent event = new FaceServiceInfoEvent();
                // The page's JSON is passed through as is, so subscribers parse it themselves.
                event.param = param;
                HermesEventBus.getDefault().post(event);
                jsBridge.callResponseCallback(callbackName, 0);
                return true;
            }
        } else if (HUMAN_DETECTION_SERVICE.equals(functionName)) {
            if (param == null) {
                return false;
            } else {
                BaseJsBridgeEvent event = new HumanDetectionServiceInfoEvent();
                event.param = param;
                HermesEventBus.getDefault().post(event);
                jsBridge.callResponseCallback(callbackName, 0);
                return true;
            }
        } else {
            return false;
        }
    }
}
