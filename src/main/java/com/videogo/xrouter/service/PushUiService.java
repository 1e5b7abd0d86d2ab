package com.videogo.xrouter.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Plays the push notification sounds.
 */
public interface PushUiService extends IProvider {
    void play(Context context, String uri);

    void stop();
}
