package com.videogo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblatix.xrouter.XRouter;
import com.videogo.xrouter.navigator.OpenNavigator;

/**
 * Activity that WeChat opens with its answers (sign-in code, share result), by the SDK's convention
 * under the app's package: it hands them to the WeChat service ("/open/WXService") and closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XRouter.getRouter().create(OpenNavigator.class).getWXService().handleWechatIntent(getIntent());
        finish();
    }
}
