package com.ys7.sdk.devops.plugin;

import android.app.Application;

import com.ys7.sdk.devops.R;

import java.util.List;

public interface Plugin {

    String name();

    /**
     * @return User provided plugin description (optional)
     */
    default String description() {
        return name();
    }

    /**
     * @return plugin group name
     */
    default String group() {
        return "常用工具";
    }

    /**
     * 授权
     *
     * @return 是否禁用、授权使用、
     */
    default boolean isActive() {
        return true;
    }

    default int icon() {
        return R.drawable.mdp_plugin;
    }

    /**
     * @return 单个item使用权重
     */
    default int energy() {
        return 0;
    }

    default boolean userConfirm(){
        return true;
    }

    default String pluginType(){
        return name();
    }

    default List<McpToolArgument> getMcpToolArgumentsDefinition() {
       return null;
    }

    /**
     * 处理 MCP 工具自动执行的最终 JSON 结果
     * @param arguments 来自 AI 返回的参数
     */
    default String executeMcpTool(Application context, String arguments) {
        run(context);
        return null;
    }

    /**
     * 是否在面板页显示
     */
    default boolean showOnPannel(){
        return true;
    }

    default void onInit(Application context) {}

    void run(Application context);
}
