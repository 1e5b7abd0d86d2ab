/*
 * Adds a tool to the log group that opens HttpMockListActivity, where network requests are set up
 * for mocked responses.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.http.mock.HttpMockListActivity;

public class HttpMockPlugin extends MdpPlugin {
    @Override
    public String pluginType() {
        return "mdp_http_mock";
    }

    @Override
    public String name() {
        return "接口Mock";
    }

    @Override
    public String group() {
        return "日志";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_http;
    }

    @Override
    public void run(Application application) {
        // toThis receives the application context, not an activity.
        HttpMockListActivity.toThis(application);
    }

    @Override
    public String description() {
        return "对网络请求尽心数据MOCK";
    }
}
