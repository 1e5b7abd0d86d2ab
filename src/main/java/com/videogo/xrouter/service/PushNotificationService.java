package com.videogo.xrouter.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Shows a received push message as a notification.
 */
public interface PushNotificationService extends IProvider {
    void receiveNotification(Context context, Intent intent);
}
