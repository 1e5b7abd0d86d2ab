/*
 * Plays a scale-up animation on start and a scale-down animation before finishing, and can swallow
 * all key events while blocked.
 */
package com.videogo.reactnative.activity;

import android.view.KeyEvent;

import com.videogo.anim.AbsAnimationListener;
import com.videogo.anim.ActivityAnimationHelper;
import com.videogo.anim.AnimationActivityListener;

public class EZTransReactBizActivity extends EZReactBizActivity implements AnimationActivityListener {
    public boolean dispatchKeyBlocked = false;

    @Override
    public void onStart() {
        super.onStart();
        ActivityAnimationHelper.animScaleUp(this, getIntent());
    }

    @Override
    public void finish() {
        // When already finishing, the animation is skipped and the finish proceeds directly.
        if (isFinishing()) {
            super.finish();
            return;
        }
        ActivityAnimationHelper.animScaleDown(this, this.getIntent(), new AbsAnimationListener() {
            @Override
            public void onAnimationEnd() {
                // The real finish runs only after the scale-down animation ends.
                EZTransReactBizActivity.this.superFinish();
            }
        });
    }


    private void superFinish() {
        super.finish();
    }

    @Override
    public void stopDispatchKeyEvent(boolean block) {
        dispatchKeyBlocked = block;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes every key event, back included, while blocked.
        if (dispatchKeyBlocked) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

}
