/*
 * Plugin entry that launches the weak network setting screen, listed under common tools; apart
 * from run, every method returns a fixed icon, label or key.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;
import android.content.Intent;

import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.http.okhttp.WeakNetwork.WeakNetworkSettingActivity;

/**
 * 跳转到弱网页面
 */
public class WeakNetworkPlugin extends MdpPlugin {
    @Override
    public int icon() {
        return R.drawable.mdp_network_check_24;
    }

    @Override
    public void run(final Application application) {
        Intent intent = new Intent(application, WeakNetworkSettingActivity.class);
        // Android requires this flag when an activity is started from a non-Activity context such
        // as the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    public String name() {
        return "弱网模拟";
    }

    @Override
    public String pluginType() {
        return "mdp_weak_http";
    }

    @Override
    public String description() {
        return "模拟弱网环境";
    }

    @Override
    public String group() {
        return "常用工具";
    }
}
