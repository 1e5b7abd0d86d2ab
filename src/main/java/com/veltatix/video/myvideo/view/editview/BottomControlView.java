/*
 * Shows one child view at a time inside this container, playing an enter animation on show and an
 * exit animation when it hides. When given an EditView, it registers itself as that view's close
 * listener, so a close reported by the EditView hides the container through onClosed and dismiss.
 * mContext is inherited from EditControlView.
 */
package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veltatix.video.R;

/**
 * 底部弹框，用来控制弹出layout的消失和展示
 */
public class BottomControlView extends EditControlView implements EditView.OnClosedListener {

    public BottomControlView(Context context) {
        super(context);
        // Only this constructor sets the red background; the XML constructor keeps whatever the
        // layout supplies.
        setBackgroundColor(Color.RED);
    }

    public BottomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
    }

    public void showDialogView(View view) {
        // Clearing first keeps at most one child, so each call replaces the previous content.
        this.removeAllViews();
        this.addView(view);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.view_enter);
        this.setAnimation(animation);
        this.setVisibility(VISIBLE);
    }

    public void show(EditView editView) {
        // The listener is set before showing, so closing the EditView routes through onClosed to
        // dismiss.
        editView.setOnClosedListener(this);
        showDialogView(editView);
    }

    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.view_exit);
        this.setAnimation(animation);
        // Only hides the container. The child stays attached until the next showDialogView clears
        // it.
        this.setVisibility(GONE);
    }

    @Override
    public void onClosed() {
        dismiss();
    }
}
