/*
 * Finishes like its parent, then suppresses the closing transition animation.
 */
package com.videogo.reactnative.activity;

public class EZTransparentBizActivity extends EZReactBizActivity {
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, 0);
    }
}
