/*
 * Runs Alipay payment and Alipay authorization through the Alipay SDK. The pay method hands the
 * order string to a background task that calls the SDK, maps the returned status to success,
 * cancel or fail, logs the outcome and tells the listener. The paying flag lets only one payment
 * run at a time until the task's post-execute step clears it. Authorization runs on its own thread
 * and posts the result as JSON on HermesEventBus instead of calling back. Both paths build SDK
 * tasks from the stored context, so setContext must have stored an Activity first.
 */
package com.videogo.open.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.videogo.common.HikAsyncTask;
import com.videogo.eventbus.hybridevent.AlipayAuthResultEvent;
import com.videogo.open.OAuthType;
import com.videogo.util.JsonUtils;
import com.videogo.wxapi.WXPayEntryActivity;
import com.videogo.xrouter.service.OpenService;

import java.util.Map;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 支付宝业务
 */
@Route(extras = 9, name = "Alipay", path = "/open/AlipayService")
public class AlipayService implements OpenService {
  public Context context;
  public boolean paying = false;
  public boolean authInProgress = false;

  public AlipayService() {
  }

  @Override
  public void init(Context c) {
  }

  @Override
  public void setContext(Context context) {
    this.context = context;
    // Resetting the flag here lets a newly set context start a payment even if an earlier task
    // never reached its post-execute step.
    this.paying = false;
  }

  @Override
  public void setListener(OnWxInfoListener listener) {
  }

  @Override
  public void pay(String url, OnPayListener listener) {
    // While a payment is in flight, the call returns without notifying the listener.
    if (paying) return;
    paying = true;
    // The url string reaches doInBackground as params[0] and is passed to payV2 as the order info.
    new AlipayTask(listener).execute(url);
  }

  /**
   * 启动支付宝授权登录
   */
  public void getAliPayAuthInfo(final String authInfo) {
    // Same single-request guard for authorization. The flag is cleared when the request ends,
    // after the result event is posted or at once when the context is no Activity.
    if (authInProgress) {
      return;
    }
    authInProgress = true;
    Runnable authRunnable = new Runnable() {
      @Override
      public void run() {
        // AuthTask needs an Activity. With any other context nothing is posted and only the flag
        // is cleared.
        if (null != getContext() && getContext() instanceof Activity) {
          AuthTask alipay = new AuthTask((Activity) getContext());
          // authV2 blocks until the user finishes in Alipay, which is why this runs on a separate
          // thread.
          Map<String, String> result = alipay.authV2(authInfo, true);
          String resultJson = JsonUtils.toJson(result);
          // The result map goes out as JSON on HermesEventBus rather than through a listener.
          HermesEventBus.getDefault().post(new AlipayAuthResultEvent(resultJson));
        }
        authInProgress = false;
      }
    };

    Thread authThread = new Thread(authRunnable);
    authThread.start();
  }

  @Override
  public int getShareType() {
    return 0;
  }

  @Override
  public void setShareType(int shareType) {

  }

  @Override
  public OAuthType getOAuthType() {
    return OAuthType.ALIPAY;
  }

  @Override
  public void loadOnActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void authorize(final OnAuthListener listener) {
  }

  @Override
  public void unauthorize() {
  }

  public class AlipayTask extends HikAsyncTask<String, Void, PayResult> {
    public OnPayListener listener;

    public AlipayTask(OnPayListener listener) {
      this.listener = listener;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      // Records the app-call status on the main thread before the blocking SDK call starts.
      WXPayEntryActivity.uploadPayLog(WXPayEntryActivity.StatusPay.APPCALL, true);
      WXPayEntryActivity.uploadPayLogToDclog(2, WXPayEntryActivity.StatusPay.APPCALL, "", true);
    }

    @Override
    public PayResult doInBackground(String... params) {
      // The context is read when the task runs, so a context changed after pay() is the one used.
      PayTask alipay = new PayTask((Activity) getContext());
      Map<String, String> result = alipay.payV2(params[0], true);
      return new PayResult(result);
    }

    @Override
    public void onPostExecute(PayResult result) {
      super.onPostExecute(result);

      WXPayEntryActivity.StatusPay status;
      String resultStatus = result.getResultStatus();
      // Only "9000" counts as success and "6001" as cancel; any other code, null included, is a
      // failure. For example, "4000" gives FAIL and the listener gets (false, "4000", 0).
      if (TextUtils.equals(resultStatus, "9000")) {
        status = WXPayEntryActivity.StatusPay.SUCCESS;
      } else if (TextUtils.equals(resultStatus, "6001")) {
        status = WXPayEntryActivity.StatusPay.CANCEL;
      } else {
        status = WXPayEntryActivity.StatusPay.FAIL;
      }

      WXPayEntryActivity.uploadPayLogToDclog(2, status, resultStatus, false);
      WXPayEntryActivity.uploadPayLog(status, resultStatus);

      if (listener != null) {
        listener.onComplete(status == WXPayEntryActivity.StatusPay.SUCCESS, resultStatus, 0);
      }

      // Cleared only after logging and the listener call, so a new pay() is accepted from here on.
      paying = false;
    }
  }

  public Context getContext() {
    return context;
  }
}
