package com.ys7.sdk.devops.log.display.widget.PullToRefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The strip shown at the start or end of a YPullToRefreshBase: what to do while pulling, and that it
 * is loading once let go.
 */
public class YLoadingLayout extends FrameLayout {

    private final TextView textView;
    private final String pullText;
    private final String releaseText;

    public YLoadingLayout(Context context, String pullText, String releaseText) {
        super(context);
        this.pullText = pullText;
        this.releaseText = releaseText;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, pad, 0, pad);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pulling(false);
    }

    /** Pulled far enough to refresh when let go, or not yet. */
    public void pulling(boolean ready) {
        textView.setText(ready ? releaseText : pullText);
    }

    public void refreshing() {
        textView.setText("加载中...");
    }
}
