package com.ys7.sdk.devops.log.display.widget.PullToRefresh;

import android.content.Context;

public class YPullToRefreshFooter extends YLoadingLayout {

    public YPullToRefreshFooter(Context context) {
        super(context, "上拉加载更多", "松开加载");
    }
}
