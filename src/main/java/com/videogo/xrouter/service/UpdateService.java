package com.videogo.xrouter.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Checks for and applies the app's patches.
 */
public interface UpdateService extends IProvider {
    void startPatch(Activity activity);
}
