package com.videogo.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * ARouter's fallback for a route that no page answers: it is logged and the navigation ends.
 */
@Route(path = "/main/DegradeService")
public class DegradeServiceImpl implements DegradeService {

    private static final String TAG = "DegradeServiceImpl";

    @Override
    public void onLost(Context context, Postcard postcard) {
        LogUtil.e(TAG, "route lost: " + (postcard != null ? postcard.getPath() : null));
    }

    @Override
    public void init(Context context) {
    }
}
