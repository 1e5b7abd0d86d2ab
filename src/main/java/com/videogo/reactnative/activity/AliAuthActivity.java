package com.videogo.reactnative.activity;

import android.os.Bundle;

import com.videogo.main.RootActivity;

/**
 * Fixes the font scale at 1 and closes as soon as it is created.
 */
public class AliAuthActivity extends RootActivity {
    @Override
    public float getFontScale() {
        return 1f;
    }

    public final void finishWithExtra(String extra) {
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
