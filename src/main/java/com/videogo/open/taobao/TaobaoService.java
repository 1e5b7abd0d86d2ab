/*
 * Keeps the context, share type and a current activity for Taobao login. init and setContext both
 * store the context. authorize takes the listener as that activity and chooses between showLogin
 * and startAuthorize by the loggedIn flag.
 */
package com.videogo.open.taobao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.open.OAuthType;
import com.videogo.util.LogUtil;
import com.videogo.xrouter.service.OpenService;

@Route(extras = 9, name = "TaobaoService", path = "/open/TaobaoService")
public class TaobaoService implements OpenService {
  public Activity activity;
  public Context context;
  public int shareType;
  public boolean loggedIn = false;

  @Override
  public void init(Context c) {
    initAlibabaSDK(c);
  }

  @Override
  public void setContext(Context context) {
    this.context = context;
  }

  @Override
  public void setListener(OnWxInfoListener listener) {
  }

  @Override
  public void pay(final String url, final OnPayListener listener) {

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
    return OAuthType.TAOBAO;
  }

  @Override
  public void loadOnActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void authorize(OnAuthListener listener) {
    // The listener must be an Activity, because it is cast here and kept only as the activity.
    this.activity = (Activity) listener;

    // When loggedIn is set, this goes to showLogin; otherwise it starts a new authorization.
    if (loggedIn) {
      showLogin(this.activity);
    } else {
      startAuthorize();
    }

  }

  public void initAlibabaSDK(Context c) {
    this.context = c;
  }

  public final void startAuthorize() {
  }

  @Override
  public void unauthorize() {
  }

  public void showLogin(Activity activity) {
    // Clears the stored activity; the argument is not used.
    this.activity = null;
  }

  /**
   * 登出
   */
  public void logout(Activity activity) {
    LogUtil.infoLog("TaobaoService", "logout");
    LogUtil.infoLog("TaobaoService", "logout");
  }


  public Context getContext() {
    return context;
  }
}
