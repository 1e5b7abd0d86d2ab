package com.videogo.ezhybridnativesdk;

/**
 * Debug page: the React Native page named by the intent's "entry" instead of its "biz".
 */
public class EZReactDevSupportActivity extends EZReactActivity {
    @Override
    protected EZReactActivityDelegate createReactActivityDelegate() {
        return new EZReactActivityDelegate(this) {
            @Override
            public String getMainComponentName() {
                return getIntent().getStringExtra("entry");
            }
        };
    }
}
