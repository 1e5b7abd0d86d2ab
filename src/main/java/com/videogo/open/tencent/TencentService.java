/*
 * Handles QQ login and share feedback through the Tencent SDK. setContext must run before
 * authorize or unauthorize, because it creates the Tencent instance from the app key resource and
 * builds the share listener that toasts success, cancel or failure. authorize starts QQ login from
 * the listener, which must be an Activity. On success it fills OpenAccessInfo with the token,
 * expiry and open id and passes it on; cancel and error only show toasts. shareType and
 * toQQOrQzone are stored settings for callers to read.
 */
package com.videogo.open.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.videogo.open.OAuthType;
import com.videogo.open.OpenAccessInfo;
import com.videogo.open.R;
import com.videogo.util.CommonUtils;
import com.videogo.xrouter.service.OpenService;

@Route(extras = 9, name = "TencentService", path = "/open/TencentService")
public class TencentService implements OpenService {
  public Context context;
  public Tencent mTencent;
  public int shareType;
  public boolean toQQOrQzone;
  public IUiListener shareListener;

  public TencentService() {
  }

  @Override
  public void init(Context c) {
    // Only the context is stored; mTencent is created in setContext.
    context = c;
  }

  @Override
  public void setContext(Context context) {
    this.context = context;
    // Rebuilt on every setContext call. Its toasts call getContext() when they fire, so they use
    // whatever context is current then.
    shareListener = new IUiListener() {
      @Override
      public void onComplete(Object arg0) {
        CommonUtils.showToast(getContext(), R.string.weibosdk_share_success);
      }

      @Override
      public void onCancel() {
        CommonUtils.showToast(getContext(), R.string.weibosdk_share_canceled);
      }

      @Override
      public void onError(UiError e) {
        // An empty message shows the plain failure text. A message "x" shows the failure text
        // followed by " (x)".
        if (TextUtils.isEmpty(e.errorMessage)) {
          CommonUtils.showToast(getContext(), R.string.weibosdk_share_failed);
        } else {
          String errorMsg = getContext().getString(R.string.weibosdk_share_failed) + " (" + e.errorMessage + ")";
          CommonUtils.showToast(getContext(), errorMsg);
        }
      }
    };
    mTencent = Tencent.createInstance(context.getString(R.string.tencent_app_key), context);
  }

  @Override
  public int getShareType() {
    return shareType;
  }

  @Override
  public void setShareType(int shareType) {
    this.shareType = shareType;
  }

  @Override
  public OAuthType getOAuthType() {
    return OAuthType.TENCENT;
  }

  @Override
  public void setListener(OnWxInfoListener listener) {
  }

  @Override
  public void pay(final String url, final OnPayListener listener) {
  }

  @Override
  public void loadOnActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void authorize(final OnAuthListener listener) {
    // The listener is cast to the Activity that hosts the login, with the scope string "all".
    mTencent.login((Activity) listener, "all", new IUiListener() {
      @Override
      public void onComplete(Object o) {
        OpenAccessInfo openAccessInfo = new OpenAccessInfo(getOAuthType().getKey());
        openAccessInfo.setAccessToken(mTencent.getAccessToken());
        // getExpiresIn() is added to the current millisecond time as is. With a time of 1,000,000
        // and a value of 7,776,000, the expiry is 8,776,000.
        openAccessInfo.setExpireTime(System.currentTimeMillis() + mTencent.getExpiresIn());
        openAccessInfo.setUserId(mTencent.getOpenId());

        // Only the success path reaches the listener; cancel and error end with a toast.
        if (null != listener) {
          listener.onComplete(openAccessInfo);
        }
      }

      @Override
      public void onCancel() {
        CommonUtils.showToast(getContext(), R.string.weibosdk_auth_canceled);
      }

      @Override
      public void onError(UiError e) {
        // The error code is shown on a second line under the failure text.
        String errorMsg = getContext().getString(R.string.weibosdk_auth_failed) + "\n" + "Error Code: " + e.errorCode;
        CommonUtils.showToast(getContext(), errorMsg);
      }
    });
  }

  public void setToQQOrQzone(boolean toQQOrQzone) {
    this.toQQOrQzone = toQQOrQzone;
  }

  /**
   * 取消授权
   */
  @Override
  public void unauthorize() {
    // Logs out using the context current at the time of the call.
    mTencent.logout(getContext());
  }

  public Context getContext() {
    return context;
  }
}
