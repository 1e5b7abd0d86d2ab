package com.pelrorex.home.widget.mpandroidchart.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrorex.home.widget.mpandroidchart.data.Entry;
import com.pelrorex.home.widget.mpandroidchart.highlight.Highlight;
import com.pelrorex.home.widget.mpandroidchart.utils.MPPointF;

/**
 * A view drawn by the chart over a highlighted entry: the layout is inflated into it,
 * refreshContent fills it for the entry, and getOffset places it relative to the point.
 */
public class MarkerView extends RelativeLayout {
    private final MPPointF mOffset = new MPPointF();
    private boolean mKeepAtTheTop = false;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draw the marker at the top of the content area instead of at the value. */
    public void setMarkerKeepAtTheTop(boolean keepAtTheTop) {
        mKeepAtTheTop = keepAtTheTop;
    }

    public boolean isMarkerKeepAtTheTop() {
        return mKeepAtTheTop;
    }

    public MPPointF getOffset() {
        return mOffset;
    }

    public void refreshContent(Entry entry, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
