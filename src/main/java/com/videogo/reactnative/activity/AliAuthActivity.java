package com.videogo.reactnative.activity;

import android.os.Bundle;

import com.oblatix.xrouter.XRouter;
import com.videogo.main.RootActivity;
import com.videogo.open.alipay.AlipayService;
import com.videogo.xrouter.navigator.OpenNavigator;

/**
 * Fixes the font scale at 1, hands the authorisation info to the Alipay service (its result comes
 * back as AlipayAuthResultEvent) and closes as soon as it is created.
 */
public class AliAuthActivity extends RootActivity {
    @Override
    public float getFontScale() {
        return 1f;
    }

    public final void finishWithExtra(String extra) {
        AlipayService alipay = (AlipayService) XRouter.getRouter().create(OpenNavigator.class).getAlipayService();
        alipay.setContext(this);
        alipay.getAliPayAuthInfo(extra);
        finish();
    }

    public final void initData() {
        String strScheme = getIntent().getStringExtra("alipay_auth_ext");
        finishWithExtra(strScheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the activity is fully set up before it finishes.
        initData();
    }
}
