/*
 * Clips every child of this FrameLayout to a rounded rectangle with 8dp corners. The clip is set
 * in dispatchDraw before the children draw. The view's own background is drawn earlier by
 * View.draw, so it is not rounded.
 */
package com.videogo.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.widget.Utils;

/**
 * 圆角的帧布局
 *
 */
public class RoundFrameLayout extends FrameLayout {

    public RoundFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current measured size, so it follows any
        // resize.
        Path path = new Path();
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path.addRoundRect(rectF, Utils.dp2px(getContext(), 8), Utils.dp2px(getContext(), 8), Path.Direction.CW);
        //通过使用clipPath，将绘制内容约束在圆角矩形path内，实现了四角圆角效果。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        // Drawing the children after clipping is what rounds them; calling this earlier would
        // leave them unclipped.
        super.dispatchDraw(canvas);
    }
}
