package com.ys7.sdk.devops.log.display.widget.PullToRefresh;

import android.content.Context;

public class YPullToRefreshHeader extends YLoadingLayout {

    public YPullToRefreshHeader(Context context) {
        super(context, "下拉刷新", "松开刷新");
    }
}
