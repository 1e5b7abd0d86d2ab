/*
 * Builds a vertical list of text rows under a fixed inflated layout. Construction inflates that
 * layout into this view and sets vertical orientation. Each setUpData call then appends one styled
 * TextView per string, with margins converted from dp to pixels.
 */
package com.videogo.update;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class VersionFeatureView extends LinearLayout {

    public VersionFeatureView(Context context) {
        this(context, null);
    }

    public VersionFeatureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VersionFeatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 1.5, 8 dp gives
     * 12.5, which becomes 12.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density
                + 0.5f);
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_version_feature_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Appends without removing earlier rows, so a second call adds another copy; an empty array
     * adds nothing.
     */
    public void setUpData(String[] data) {
        for (int i = 0; i < data.length; i++) {
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = dpToPx(8);
            params.leftMargin = dpToPx(24);
            params.rightMargin = dpToPx(24);
            textView.setTextColor(Color.parseColor("#FF666666"));
            textView.setTextSize(13);
            textView.setText(data[i]);
            addView(textView,params);
        }
    }
}
