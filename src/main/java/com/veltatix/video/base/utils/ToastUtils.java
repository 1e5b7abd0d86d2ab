package com.veltatix.video.base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Toasts of the editor. {@link #make()} gives a toast with its own gravity, background and length.
 */
public final class ToastUtils {
    private int gravity = -1;
    private int xOffset;
    private int yOffset;
    private int bgResource = -1;
    private boolean durationIsLong;

    public static ToastUtils make() {
        return new ToastUtils();
    }

    public static void showShort(CharSequence text) {
        make().show(text);
    }

    public static void showShort(@StringRes int resId) {
        make().show(resId);
    }

    public static void showLong(CharSequence text) {
        make().setDurationIsLong(true).show(text);
    }

    public static void showLong(@StringRes int resId) {
        make().setDurationIsLong(true).show(resId);
    }

    public ToastUtils setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public ToastUtils setBgResource(@DrawableRes int bgResource) {
        this.bgResource = bgResource;
        return this;
    }

    public ToastUtils setDurationIsLong(boolean durationIsLong) {
        this.durationIsLong = durationIsLong;
        return this;
    }

    public void show(@StringRes int resId) {
        show(Utils.getApp().getText(resId));
    }

    public void show(final CharSequence text) {
        ThreadUtils.runOnUiThread(() -> {
            Context context = Utils.getApp();
            Toast toast = Toast.makeText(context, text, durationIsLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (bgResource != -1) {
                TextView view = new TextView(context);
                view.setText(text);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundResource(bgResource);
                toast.setView(view);
            }
            if (gravity != -1) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
            toast.show();
        });
    }

    /**
     * Root of the toast's layout: no wider than the screen less some margin.
     */
    public static final class UtilsMaxWidthRelativeLayout extends RelativeLayout {
        private static final int SPACING = SizeUtils.dp2px(80);

        public UtilsMaxWidthRelativeLayout(Context context) {
            super(context);
        }

        public UtilsMaxWidthRelativeLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public UtilsMaxWidthRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxWidth = getResources().getDisplayMetrics().widthPixels - SPACING;
            int widthMaxSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
            super.onMeasure(widthMaxSpec, heightMeasureSpec);
        }
    }
}
