package com.videogo.terminalmanage;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.videogo.data.DataTestSupport;
import com.videogo.data.UserVariable;

import org.robolectric.RuntimeEnvironment;

/**
 * The screen an ARouter path leads to, resolved through the program's route tables. ARouter keeps
 * the application of the first test that initialised it, so its own navigation starts screens
 * there; the tests start the resolved screen in their own application instead. Also the set-up
 * that the account's screens share: the program's data layer on the cloud stand-in, its user
 * variables and its router, as the program's start sets them up.
 */
final class RouteIntents {
    private RouteIntents() {
    }

    static Intent intentFor(Context context, String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return new Intent(context, postcard.getDestination()).putExtras(postcard.getExtras());
    }

    static CloudApiServer startProgram() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudApiServer cloud = DataTestSupport.start();
        UserVariable.init(app);
        XRouter.init(app);
        return cloud;
    }
}
