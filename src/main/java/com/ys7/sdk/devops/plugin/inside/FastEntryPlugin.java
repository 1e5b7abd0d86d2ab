/*
 * Adds a tool that starts FastEntryActivity from the application context. Its description warns
 * that entering activities without their expected parameters may crash them.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;
import android.content.Intent;

import com.ys7.sdk.devops.FastEntryActivity;
import com.ys7.sdk.devops.R;

public class FastEntryPlugin extends MdpPlugin {
    @Override
    public String pluginType() {
        return "mdp_fast_entry";
    }

    @Override
    public String name() {
        return "快速入口";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_fast_entry;
    }

    @Override
    public void run(Application application) {
        Intent intent = new Intent(application, FastEntryActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it Android throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    public String description() {
        return "快速进入APP内的Activity,缺少参数可能会引入Crash或业务不正常";
    }

    @Override
    public int energy() {
        return 60;
    }
}
