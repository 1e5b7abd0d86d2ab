/*
 * ARouter provider that clears user data, opens the login entry with flags for new task, toast,
 * kicked state and a target, and looks up microportal logos by type.
 */
package com.videogo.xrouter.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * User service.
 */

public interface UserService extends IProvider {
    void clearUserData(boolean keep);

    void startLoginEntry(Activity activity, boolean newTask, boolean hideToast, boolean isKicked, String toMain);

    int getUserMicroportalLogo(int type);
}
