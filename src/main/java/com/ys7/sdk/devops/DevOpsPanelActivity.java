/*
 * Shows the DevOps panel view as the whole content and requests three tip dialogs in a fixed
 * order. Pressing back simply finishes the activity.
 */
package com.ys7.sdk.devops;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ys7.sdk.devops.util.TipsDialog;
import com.ys7.sdk.devops.widget.DevOpsPanelView;

/**
 * 研发助手面板界面
 */
public class DevOpsPanelActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Floating tools are initialized here only when the config is not in debug mode.
        if (!DevOps.getConfig().isDebug()) {
            DevOps.initFloatingTools();
        }
        setContentView(new DevOpsPanelView(this));
        TipsDialog.showOneTimeTipsDialog("MDP Tips", "长按工具可查看功能描述");
        TipsDialog.showOneTimeTipsDialog("搜索功能提示", "可以点击页面上方搜索按钮可进行插件搜索");
        TipsDialog.showOneTimeTipsDialog("开关配置提示", "进入开关配置插件可以配置MDP桌面入口的显示与隐藏，配置崩溃检测弹窗等各种开关配置功能");
    }
}
