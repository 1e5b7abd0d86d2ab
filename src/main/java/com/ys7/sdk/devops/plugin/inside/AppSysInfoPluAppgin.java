/*
 * Plugin that opens the system app-details settings screen for the host app's own package, built
 * as a package: URI from getPackageName().
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ys7.sdk.devops.R;

public class AppSysInfoPluAppgin extends MdpPlugin {
    @Override
    public String name() {
        return "应用管理";
    }

    @Override
    public String description() {
        return "跳转到手机系统的应用管理页面，用于快速进行APP数据删除，权限修改等操作";
    }

    @Override
    public void run(Application context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + context.getPackageName());

        intent.setData(uri);
        // NEW_TASK is required because the activity is started from an Application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String pluginType() {
        return "mdp_app_manager";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_clear_app;
    }

    @Override
    public int energy() {
        return 20;
    }
}
