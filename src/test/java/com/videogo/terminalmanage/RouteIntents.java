package com.videogo.terminalmanage;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The screen an ARouter path leads to, resolved through the program's route tables. ARouter keeps
 * the application of the first test that initialised it, so its own navigation starts screens
 * there; the tests start the resolved screen in their own application instead.
 */
final class RouteIntents {
    private RouteIntents() {
    }

    static Intent intentFor(Context context, String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return new Intent(context, postcard.getDestination()).putExtras(postcard.getExtras());
    }
}
