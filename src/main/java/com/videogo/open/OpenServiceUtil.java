/*
 * Builds the platform-specific OpenService for an OAuthType through the XRouter navigator, and
 * binds the given context to that service before returning it.
 */
package com.videogo.open;

import android.content.Context;

import com.oblatix.xrouter.XRouter;
import com.videogo.xrouter.navigator.OpenNavigator;
import com.videogo.xrouter.service.OpenService;

/**
 * <Open分享service的创建工具>
 */
public class OpenServiceUtil
{
    public static OpenService createOpenService(Context context, OAuthType type)
    {
        OpenNavigator openNavigator = XRouter.getRouter().create(OpenNavigator.class);
        // Only WECHAT, TENCENT and TAOBAO are handled; WEIBO and ALIPAY throw
        // UnsupportedOperationException, and a null type throws NullPointerException at the
        // switch.
        switch (type)
        {
            case WECHAT:
                OpenService wxService = openNavigator.getWXService();
                wxService.setContext(context);
                return wxService;
            case TENCENT:
                OpenService tencentService = openNavigator.getTencentService();
                tencentService.setContext(context);
                return tencentService;
            case TAOBAO:
                OpenService taobaoService = openNavigator.getTaobaoService();
                taobaoService.setContext(context);
                return taobaoService;
            default:
                throw new UnsupportedOperationException("Unsupported OAuthType");
        }
    }

}
