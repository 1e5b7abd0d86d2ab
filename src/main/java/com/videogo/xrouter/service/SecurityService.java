package com.videogo.xrouter.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The account's security settings, for React Native.
 */
public interface SecurityService extends IProvider {
    SecurityInfo getSecurityInfo();

    void bindEmail(Activity activity);

    void bindTerminal(Activity activity, boolean open);

    interface SecurityInfo {
        boolean isMailBind();

        boolean isAllVideoEncrypted();

        boolean isPhoneDeviceBind();
    }
}
