package com.videogo.xrouter.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WebService extends IProvider {
    void openUrlByCommonWebActivity(Context context, String path);
}
