package com.videogo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.oblatix.library.view.R;
import com.videogo.widget.pulltorefresh.LoadingLayout;

/**
 * The app's pull-to-refresh header: a line of text that tells what letting go does.
 */
public class PullToRefreshHeader extends LoadingLayout {

    private final TextView hint;

    public PullToRefreshHeader(Context context) {
        super(context);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.GRAY);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        hint.setPadding(0, padding, 0, padding);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    @Override
    public void pullToRefresh() {
        hint.setText(R.string.pull_to_refresh_pull);
    }

    @Override
    public void releaseToRefresh() {
        hint.setText(R.string.pull_to_refresh_release);
    }

    @Override
    public void refreshing() {
        hint.setText(R.string.common_loading_tip);
    }

    @Override
    public void reset() {
        hint.setText(R.string.pull_to_refresh_pull);
    }
}
