/*
 * Shows a loading percentage, with the hint string in front only when the view is wide enough;
 * onMeasure sets showHint from the measured width and rewrites the current percent, and setPercent
 * builds the text from that flag.
 */
package com.videogo.widget.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 实时预览显示视频质量文字类<p>
 */
public class RealPlayLoadingTextView extends LoadingTextView implements ILoadingPercent{
    public String loadingHint = "";

    public boolean showHint = true;

    public int percent;

    public RealPlayLoadingTextView(Context context) {
        super(context);
        percent = 0;
    }

    public RealPlayLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealPlayLoadingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int driWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        // The hint shows only when the width spec exceeds two thirds of the screen width, e.g.
        // above 720 on a 1080-pixel screen.
        if (width > driWidth * 2 / 3){
            showHint = true;
        }else {
            showHint = false;
        }

        // Reapplies the stored percent so the text follows a changed showHint, but only once text
        // is already present.
        if (!TextUtils.isEmpty(getText())){
            setPercent(percent);
        }
    }

    public void setLoadingHint(String hint){
        // A null hint is ignored and the previous hint kept.
        if (hint != null){
            loadingHint = hint;
        }
    }

    @Override
    public void setPercent(int percent){
        this.percent = percent;
        if (showHint){
            String text = loadingHint + percent + "%";
            setText(text);
        }else {
            String text = percent + "%";
            setText(text);
        }

    }
}
