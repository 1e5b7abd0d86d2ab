/*
 * Runs a payment that it is launched for. On creation it reads the order content, pay type and an
 * optional JSON extra from its intent. It copies session, payment and business fields from that
 * extra into static Utils fields, logs a stat event, and hands the order to a WeChat or Alipay
 * OpenService from the router. The pay listener posts the outcome as a JSON PayResultEvent on
 * HermesEventBus. The activity finishes itself both after starting the payment and when the result
 * arrives.
 */
package com.videogo.ysunimp.module.nativemodules.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.oblatix.xrouter.XRouter;
import com.videogo.main.RootActivity;
import com.videogo.open.OAuthType;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;
import com.videogo.xrouter.navigator.OpenNavigator;
import com.videogo.xrouter.service.OpenService;
import com.videogo.ysunimp.events.PayResultEvent;

import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class UniPayActivity extends RootActivity {

    /**
     * Utils.session_id, payment_id and businessType are always overwritten here, so values from an
     * earlier payment never carry over. optString gives an empty string for a missing key.
     */
    public final void startPay(String type, String content, String payExt) {
        if(!TextUtils.isEmpty(payExt)){
            try {
                JSONObject payExtJson = new JSONObject(payExt);
                Utils.session_id = payExtJson.optString("session_id");
                Utils.payment_id = payExtJson.optString("payment_id");
                Utils.businessType = payExtJson.optString("businessType");
                if(Utils.businessType == null){
                    Utils.businessType = "";
                }
            } catch (JSONException e) {
                // A malformed extra clears all three fields, like an empty extra, rather than
                // leaving some of them half set.
                e.printStackTrace();
                Utils.session_id = "";
                Utils.payment_id = "";
                Utils.businessType = "";
            }
        }else{
            // A null or empty payExt also resets the fields.
            Utils.session_id = "";
            Utils.payment_id = "";
            Utils.businessType = "";
        }
        final OAuthType authType;
        if ("wxpay".equals(type)) {
            authType = OAuthType.WECHAT;
        } else if ("alipay".equals(type)) {
            authType = OAuthType.ALIPAY;
        } else { // 默认支付宝
            authType = OAuthType.ALIPAY;
        }
        OpenService service = null;
        if (authType == OAuthType.WECHAT) {
            HikStat.onEvent(LocalInfo.getInstance().getContext(), HikAction.ACTION_cloud_buy_wechat);
            service = XRouter.getRouter().create(OpenNavigator.class).getWXService();
            // The service gets this activity as its context before pay is called on it.
            service.setContext(this);
        } else {
            HikStat.onEvent(LocalInfo.getInstance().getContext(), HikAction.ACTION_cloud_buy_Alipay);
            service = XRouter.getRouter().create(OpenNavigator.class).getAlipayService();
            service.setContext(this);
        }

        service.pay(content, new OpenService.OnPayListener() {
            @Override
            public void onComplete(boolean success, String info, int errorCode) {
                JSONObject orderInfoJson = new JSONObject();
                try {
                    // A successful payment reports code 0 and any failure reports code 3. For
                    // example, a failed Alipay call with errorCode 6001 gives
                    // {"code":3,"msg":info,"errorcode":6001}.
                    orderInfoJson.put("code", success ? 0 : 3);
                    orderInfoJson.put("msg", info);
                    // With org.json, putting a null value removes the key, so "data" does not
                    // appear in the posted JSON.
                    orderInfoJson.put("data", null);
                    orderInfoJson.put("errorcode", errorCode);
                    HermesEventBus.getDefault().post(new PayResultEvent(orderInfoJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();

            }
        });
        // The activity finishes as soon as pay has been called, without waiting for the listener.
        finish();
    }

    public final void initData() {
        // A missing extra comes back as null. startPay then treats a null payExt as empty and a
        // null pay type as Alipay.
        String json = getIntent().getStringExtra("com.videogo.EXTRA_PAY_CONTENT");
        String payType = getIntent().getStringExtra("com.videogo.EXTRA_PAY_TYPE");
        String payExt = getIntent().getStringExtra("com.videogo.EXTRA_PAY_EXT");
        startPay(payType, json, payExt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public float getFontScale() {
        return 1.0f;
    }
}
