package com.videogo.widget.ratioview;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.oblatix.library.view.R;

/**
 * Keeps a view at a width:height ratio ("datumRatio", "widthRatio", "heightRatio" attributes):
 * the datum side keeps its measured size and the other side follows the ratio. The view measures
 * with the specs this gives.
 */
public final class RatioLayoutDelegate<T extends View & RatioMeasureDelegate> {

    private final T view;
    private RatioDatumMode datumMode = RatioDatumMode.DATUM_AUTO;
    private float widthRatio;
    private float heightRatio;
    private int widthMeasureSpec;
    private int heightMeasureSpec;

    private RatioLayoutDelegate(T view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.view = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.RatioLayout, defStyleAttr, defStyleRes);
        int mode = a.getInt(R.styleable.RatioLayout_datumRatio, 0);
        datumMode = RatioDatumMode.values()[Math.max(0, Math.min(mode, RatioDatumMode.values().length - 1))];
        widthRatio = a.getFloat(R.styleable.RatioLayout_widthRatio, 0f);
        heightRatio = a.getFloat(R.styleable.RatioLayout_heightRatio, 0f);
        a.recycle();
    }

    public static <T extends View & RatioMeasureDelegate> RatioLayoutDelegate<T> obtain(T view, AttributeSet attrs) {
        return obtain(view, attrs, 0);
    }

    public static <T extends View & RatioMeasureDelegate> RatioLayoutDelegate<T> obtain(T view, AttributeSet attrs, int defStyleAttr) {
        return obtain(view, attrs, defStyleAttr, 0);
    }

    public static <T extends View & RatioMeasureDelegate> RatioLayoutDelegate<T> obtain(T view, AttributeSet attrs, int defStyleAttr,
                                                                                       int defStyleRes) {
        return new RatioLayoutDelegate<>(view, attrs, defStyleAttr, defStyleRes);
    }

    public void setRatio(RatioDatumMode datumMode, float widthRatio, float heightRatio) {
        this.datumMode = datumMode;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        view.requestLayout();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        if (widthRatio <= 0 || heightRatio <= 0) {
            return;
        }
        RatioDatumMode mode = datumMode;
        if (mode == RatioDatumMode.DATUM_AUTO) {
            mode = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
                    || View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY
                    ? RatioDatumMode.DATUM_WIDTH : RatioDatumMode.DATUM_HEIGHT;
        }
        if (mode == RatioDatumMode.DATUM_WIDTH) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width * heightRatio / widthRatio);
            this.widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            this.heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int width = Math.round(height * widthRatio / heightRatio);
            this.widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            this.heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
    }

    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }
}
