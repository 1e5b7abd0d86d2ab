/*
 * Starts a payment from a caller-supplied Context, using the same steps as PayActivity.startPay
 * but with no activity to finish and no success broadcast. It first rewrites the static Utils
 * session, payment and business ids from the ext JSON, or sets them to empty strings when ext is
 * empty or unparseable. It then picks the WeChat service for "wxpay" and the Alipay service for
 * anything else. The outcome is reported only by posting a PayResultEvent on HermesEventBus.
 */
package com.videogo.reactnative.activity;

import android.content.Context;
import android.text.TextUtils;

import com.oblatix.xrouter.XRouter;
import com.videogo.eventbus.hybridevent.PayResultEvent;
import com.videogo.open.OAuthType;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;
import com.videogo.xrouter.navigator.OpenNavigator;
import com.videogo.xrouter.service.OpenService;

import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Desc 主进程唤起支付
 */
public class PayMainProcessUtil {

    /**
     * toPay returns nothing; the outcome is delivered only through the listener passed to pay.
     */
    public static void toPay(String payType, String payInfo, String ext, Context context){
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject extObj = new JSONObject(ext);
                Utils.session_id = extObj.optString("session_id");
                Utils.payment_id = extObj.optString("payment_id");
                Utils.businessType = extObj.optString("businessType");
                if (Utils.businessType == null) {
                    Utils.businessType = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.session_id = "";
                Utils.payment_id = "";
                Utils.businessType = "";
            }
        } else {
            Utils.session_id = "";
            Utils.payment_id = "";
            Utils.businessType = "";
        }

        // 目前只区分支付宝和微信支付，其他类型按支付宝处理。
        OAuthType authType;
        // Example: "wxpay" maps to WECHAT; "alipay", null or any other value maps to ALIPAY.
        if ("wxpay".equals(payType)) {
            authType = OAuthType.WECHAT;
        } else if ("alipay".equals(payType)) {
            authType = OAuthType.ALIPAY;
        } else {
            authType = OAuthType.ALIPAY;
        }
        OpenService service;
        if (authType == OAuthType.WECHAT) {
            HikStat.onEvent(LocalInfo.getInstance().getContext(), HikAction.ACTION_cloud_buy_wechat);
            OpenNavigator navigator = XRouter.getRouter().create(OpenNavigator.class);
            service = navigator.getWXService();
            service.setContext(context);
        } else {
            HikStat.onEvent(LocalInfo.getInstance().getContext(), HikAction.ACTION_cloud_buy_Alipay);
            OpenNavigator navigator = XRouter.getRouter().create(OpenNavigator.class);
            service = navigator.getAlipayService();
            service.setContext(context);
        }
        // code is 0 on success and 3 on failure; e.g. onComplete(true, "ok", 0) posts code 0, msg
        // "ok", errorcode 0. Unlike PayActivity, nothing is logged or broadcast here.
        service.pay(payInfo, new OpenService.OnPayListener() {
            @Override
            public void onComplete(boolean success, String result, int errorCode) {
                JSONObject respObj = new JSONObject();
                try {
                    respObj.put("code", success ? 0 : 3);
                    respObj.put("msg", result);
                    respObj.put("data", null);
                    respObj.put("errorcode", errorCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HermesEventBus.getDefault().post(new PayResultEvent(respObj.toString()));
            }
        });

    }
}
