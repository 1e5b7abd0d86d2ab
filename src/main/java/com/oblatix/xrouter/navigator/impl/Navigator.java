package com.oblatix.xrouter.navigator.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oblatix.xrouter.XRouter;

/**
 * A built route. Its screen starts from the activity on top (for a result too, with a request code),
 * or from the application as a new task when no activity is shown.
 */
public class Navigator {
    private final Postcard postcard;
    private final int requestCode;

    Navigator(Postcard postcard, int requestCode) {
        this.postcard = postcard;
        this.requestCode = requestCode;
    }

    /** The screen's intent, without starting it; throws NoRouteFoundException for an unknown path. */
    public Intent intent() {
        LogisticsCenter.completion(postcard);
        Context context = XRouter.getRouter().getActivityManager().getContext();
        Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void startActivity() {
        Activity activity = XRouter.getRouter().getActivityManager().getCurrentActivity();
        if (requestCode >= 0 && activity != null) {
            XRouter.getRouter().getActivityManager().onStartedForResult(requestCode, postcard.getPath());
        }
        ARouter.getInstance().navigation(activity, postcard, activity != null ? requestCode : -1, null);
    }

    /** Goes to the route: starts its screen, or returns its service or fragment. */
    public Object navigation() {
        Activity activity = XRouter.getRouter().getActivityManager().getCurrentActivity();
        return ARouter.getInstance().navigation(activity, postcard, activity != null ? requestCode : -1, null);
    }
}
