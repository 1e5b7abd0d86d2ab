/*
 * Launches a payment from intent extras and closes itself, either at once or when the result
 * arrives. onCreate calls initData, which reads the pay content, type and ext extras and hands
 * them to startPay. startPay copies the session, payment and business ids from ext into static
 * Utils fields and chooses the WeChat or Alipay service. Its listener posts a PayResultEvent over
 * HermesEventBus, broadcasts on success and finishes the activity.
 */
package com.videogo.reactnative.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatix.xrouter.XRouter;
import com.videogo.eventbus.hybridevent.PayResultEvent;
import com.videogo.main.RootActivity;
import com.videogo.open.OAuthType;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.FoldPhoneUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.xrouter.navigator.OpenNavigator;
import com.videogo.xrouter.service.OpenService;

import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class PayActivity extends RootActivity {

    @Override
    public float getFontScale() {
        return 1.0f;
    }

    /**
     * Every call overwrites all three Utils ids: with ext's values when ext parses as JSON,
     * otherwise with empty strings, so ids from an earlier payment never carry over.
     */
    public final void startPay(String payType, String payInfo, String ext) {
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
        // Example: "wxpay" selects WECHAT; "alipay", null or any other string falls back to
        // ALIPAY.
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
            service.setContext(this);
        } else {
            HikStat.onEvent(LocalInfo.getInstance().getContext(), HikAction.ACTION_cloud_buy_Alipay);
            OpenNavigator navigator = XRouter.getRouter().create(OpenNavigator.class);
            service = navigator.getAlipayService();
            service.setContext(this);
        }
        // The listener sets code 0 on success and 3 on failure; e.g. onComplete(false, "x", 5)
        // yields code 3, msg "x", errorcode 5. The event is posted for every outcome, not only
        // success.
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
                LogUtil.i("PayActivity", "toPay success = " + success + " result = " + result
                        + " errorCode = " + errorCode + " respObj = " + respObj.toString());
                //支付成功后，发广播
                if (success) {
                    Intent intent = new Intent();
                    intent.setAction("FLOW_RECHARGED_PAY_ACTION");
                    PayActivity.this.sendBroadcast(intent);
                }
                HermesEventBus.getDefault().post(new PayResultEvent(respObj.toString()));
                PayActivity.this.finish();
            }
        });
        // Normally the activity finishes right after pay is started. Only when the type is exactly
        // "alipay" and a fold phone is currently unfolded does it stay open until the listener
        // finishes it.
        if ("alipay".equals(payType) && FoldPhoneUtil.isFoldPhone(this)) {
            if (FoldPhoneUtil.isFoldOpen(this)) {
                return;
            }
        }
        finish();
    }

    /**
     * A missing extra arrives as null: a null type falls back to Alipay and a null ext clears the
     * Utils ids.
     */
    public final void initData() {
        String payInfo = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_PAY_CONTENT");
        String payType = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_PAY_TYPE"); //"alipay":支付宝  "wxpay":微信
        String ext = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_PAY_EXT");
        startPay(payType, payInfo, ext);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
}
