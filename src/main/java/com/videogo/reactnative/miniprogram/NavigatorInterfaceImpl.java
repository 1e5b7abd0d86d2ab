/*
 * Routes navigation requests from the mini-program layer. navigateTo picks a handler by the URL's
 * prefix: web URLs open a common web activity, and "ysrn" URLs start the React Native host
 * activity. Before the "ysrn" launch, the URL's host, first path segment and query parameters are
 * unpacked into intent extras. The main page is reached through the XRouter MainNavigator proxy,
 * and navigateToRn launches the same React Native activity from explicit arguments.
 */
package com.videogo.reactnative.miniprogram;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.oblatix.xrouter.XRouter;
import com.videogo.reactnative.activity.EZReactBizActivity;
import com.videogo.util.WebUtil;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.ysmp.api.NavigatorInterface;
import com.videogo.ysmp.api.YsmpConfig;

import java.util.List;

public class NavigatorInterfaceImpl implements NavigatorInterface {
    @Override
    public boolean navigateTo(String url) {
        //web页面
        if (url.startsWith("http")) {
            // The "http" prefix check also matches "https". The page opens through WebUtil using
            // the application context from YsmpConfig.
            WebUtil.openUrlByCommonWebActivity(YsmpConfig.getInstance().getApplication(), url);
            return true;
        }

        //RN容器内部页面
        if (url.startsWith("ysrn")) {
            // A null url fails on the first startsWith call above before reaching this branch.
            final Application application = YsmpConfig.getInstance().getApplication();

            final Intent intent = new Intent(application, EZReactBizActivity.class);
            Uri uri = Uri.parse(url);
            if (!uri.getQueryParameterNames().isEmpty()) {
                for (String key : uri.getQueryParameterNames()) {
                    try {
                        intent.putExtra(key, uri.getQueryParameters(key).get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            List<String> paths = uri.getPathSegments();
            intent.putExtra("biz", uri.getHost());
            intent.putExtra("entry", paths.isEmpty() ? null : paths.get(0));
            // The launch uses the application context rather than an activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);

            return true;
        }

        // Any URL without either prefix is left to the caller, signalled by false.
        return false;
    }

    @Override
    public void navigateToMainPage() {
        final MainNavigator navigator = XRouter.getRouter().create(MainNavigator.class);
        navigator.toMainTabActivity();
    }

    @Override
    @Deprecated
    public boolean navigateToRn(String biz, String entry, Bundle extras) {
        final Application application = YsmpConfig.getInstance().getApplication();

        final Intent intent = new Intent(application, EZReactBizActivity.class);
        intent.putExtra("biz", biz);
        intent.putExtra("entry", entry);
        // The extras are copied after biz and entry, so a bundle holding those keys overrides the
        // explicit arguments, which is the reverse of navigateTo's order.
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);

        return true;
    }
}
