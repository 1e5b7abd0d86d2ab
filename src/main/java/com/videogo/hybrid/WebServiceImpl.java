/*
 * Registers a routable WebService at path /web/WebService whose init and URL-opening methods do
 * nothing.
 */
package com.videogo.hybrid;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.xrouter.service.WebService;

/**
 * 标准WebService实现类
 */
@Route(path = "/web/WebService", extras = 9)
public class WebServiceImpl implements WebService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void openUrlByCommonWebActivity(Context context, String path) {
    }
}
