/*
 * Declares an ARouter provider for third-party authorization, payment and sharing, with one
 * listener interface for each kind of callback. Share outcomes reach OnShareListener as one of the
 * SHARE_RESULT codes plus a message. The share methods and handleWechatIntent have default bodies
 * that report failure, so an implementation overrides only the channels it supports.
 * loadOnActivityResult feeds activity results back into the service.
 */
package com.videogo.xrouter.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.videogo.open.OAuthType;
import com.videogo.open.OpenAccessInfo;

/**
 * Open service.
 */

public interface OpenService extends IProvider {

    /**
     * Result codes passed to OnShareListener.onResult; the default share methods send
     * SHARE_RESULT_ERROR.
     */
    int SHARE_RESULT_SUCCESS = 0;
    int SHARE_RESULT_CANCEL = 1;
    int SHARE_RESULT_ERROR = 2;

    /**
     * String identifiers for share targets, separate from the int share type read and written
     * through getShareType and setShareType.
     */
    String SHARE_TYPE_QQ = "qq";
    String SHARE_TYPE_QZONE = "qzone";
    String SHARE_TYPE_WECHAT_FRIEND = "weixin";
    String SHARE_TYPE_WECHAT_TIMELINE = "weixin_c";
    String SHARE_TYPE_SINA_WEIBO = "weibo";

    String SHARE_SCENE_SESSION = "session";
    String SHARE_SCENE_TIMELINE = "timeline";

    void setContext(Context context);

    int getShareType();

    void setShareType(int shareType);

    void authorize(OnAuthListener listener);

    OAuthType getOAuthType();

    void unauthorize();

    void pay(String payInfo, OnPayListener listener);

    void loadOnActivityResult(int requestCode, int resultCode, Intent data);

    void setListener(OnWxInfoListener listener);

    int TYPE_SHARE_WECHAT = 2;
    int TYPE_SHARE_WECHAT_FRIEND = 3;

    /**
     * Returns false unless an implementation overrides it.
     */
    default boolean handleWechatIntent(Intent i) {
        return false;
    }

    /**
     * Default: if a listener is given, it gets SHARE_RESULT_ERROR with "unsupported", and the
     * method then returns false; a null listener is skipped.
     */
    default boolean shareImage(String title, String imgPath, OnShareListener l) {
        if (l != null) {
            l.onResult(SHARE_RESULT_ERROR, "unsupported");
        }
        return false;
    }

    /**
     * Same default behaviour as shareImage.
     */
    default boolean shareVideo(String title, OnShareListener l) {
        if (l != null) {
            l.onResult(SHARE_RESULT_ERROR, "unsupported");
        }
        return false;
    }

    /**
     * Same default behaviour as shareImage, whatever scene string is passed.
     */
    default boolean shareWebpage(String title, String description, String imgPath, String path, String scene, OnShareListener l) {
        if (l != null) {
            l.onResult(SHARE_RESULT_ERROR, "unsupported");
        }
        return false;
    }

    interface OnPayListener {
        void onComplete(boolean isSuc, String err, int type);
    }

    interface OnAuthListener {
        void onComplete(OpenAccessInfo info);
    }

    interface OnShareListener {
        void onResult(int code, String msg);
    }

    interface OnWxInfoListener {
        void onWxInfoListener(String openId);
    }
}
