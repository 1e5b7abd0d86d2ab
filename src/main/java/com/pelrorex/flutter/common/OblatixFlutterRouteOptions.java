package com.pelrorex.flutter.common;

import java.util.Map;

/**
 * @description Flutter页面路由的配置选项类，用于设置页面打开时的各种参数和行为
 * @constructor 通过Builder模式构建实例
 */
public class OblatixFlutterRouteOptions {
    /**
     * 路由参数映射，用于传递页面打开时需要的数据
     */
    private final Map<String, Object> arguments;

    /**
     * 请求码
     */
    private final int requestCode;

    /**
     * 页面唯一标识ID，用于区分不同的实例
     */
    private final String uniqueId;

    /**
     * 页面是否不透明
     */
    private final boolean opaque;

    /**
     * Intent标志位，用于控制Activity的启动模式和任务管理
     */
    private final int intentFlags;

    /**
     * 获取路由参数映射
     *
     * @return Map<String, Object> 包含页面参数的键值对映射
     * @description 返回用于传递页面参数的映射，包含页面打开时需要传递的数据
     */
    public Map<String, Object> arguments() {
        // This is null when the builder never set it. OblatixFlutter passes it straight into a
        // JSONObject.
        return this.arguments;
    }

    /**
     * 获取Intent标志位
     *
     * @return int 用于控制Activity启动模式和任务管理的标志位
     * @description 返回当前配置的Intent标志位，用于控制Activity的启动行为
     */
    public int intentFlags() {
        // When this is 0, OblatixFlutter adds no flags of its own from these options.
        return this.intentFlags;
    }

    /**
     * 判断页面是否不透明
     *
     * @return 如果页面不透明返回true，否则返回false
     */
    public boolean opaque() {
        return this.opaque;
    }

    /**
     * 获取请求码
     *
     * @return 请求码
     */
    public int requestCode() {
        return this.requestCode;
    }

    /**
     * 获取页面唯一标识符
     *
     * @description 返回页面的唯一标识符，用于区分不同的页面实例
     * @return 页面唯一标识符字符串
     */
    public String uniqueId() {
        return this.uniqueId;
    }

    /**
     * 私有构造函数，只能通过Builder创建实例
     *
     * @param builder 构建器实例，包含了所有配置选项
     */
    private OblatixFlutterRouteOptions(Builder builder) {
        // Fields are final once built. arguments is stored by reference, so later changes to the
        // caller's map show through.
        this.arguments = builder.arguments;
        this.requestCode = builder.requestCode;
        this.uniqueId = builder.uniqueId;
        this.opaque = builder.opaque;
        this.intentFlags = builder.intentFlags;
    }

    /**
     * Options that are never set keep their defaults: null arguments and uniqueId, requestCode 0,
     * opaque true and intentFlags 0.
     */
    public static class Builder {
        /**
         * 路由参数映射，用于在页面间传递数据
         */
        private Map<String, Object> arguments;

        /**
         * 请求码
         */
        private int requestCode;

        /**
         * 唯一标识符，用于标识特定的路由配置
         */
        private String uniqueId;

        /**
         * 窗口是否不透明，默认为true
         */
        private boolean opaque = true;

        /**
         * Intent标志位，用于控制Activity启动行为，默认为0
         */
        private int intentFlags = 0;

        /**
         * 设置路由参数
         *
         * @description 设置传递给目标页面的参数映射
         * @param arguments 包含路由参数的Map对象
         * @return 返回Builder对象，支持链式调用
         */
        public Builder arguments(Map<String, Object> arguments) {
            this.arguments = arguments;
            return this;
        }

        /**
         * 构建路由选项对象
         *
         * @description 创建一个新的EzvizFlutterRouteOptions实例，包含所有已设置的配置选项
         * @return OblatixFlutterRouteOptions 返回配置好的路由选项对象
         */
        public OblatixFlutterRouteOptions build() {
            // Each build() snapshots the current fields. Instances built from the same builder
            // share one arguments map.
            return new OblatixFlutterRouteOptions(this);
        }

        /**
         * 设置Intent标志位
         *
         * @description 设置用于控制Activity启动行为的标志位
         * @param flags Intent标志位，用于控制Activity的启动模式和行为
         * @return 返回Builder实例，支持链式调用
         */
        public Builder intentFlags(int flags) {
            // Flags are stored as given and replace any earlier value rather than combining with
            // it.
            this.intentFlags = flags;
            return this;
        }

        /**
         * 设置是否不透明
         *
         * @param opaque 表示是否设置为不透明的布尔值
         * @return 返回当前Builder实例以支持链式调用
         */
        public Builder opaque(boolean opaque) {
            this.opaque = opaque;
            return this;
        }

        /**
         * 设置请求码
         *
         * @param code 请求码值
         * @return 返回Builder实例，支持链式调用
         */
        public Builder requestCode(int code) {
            this.requestCode = code;
            return this;
        }

        /**
         * 设置唯一标识符
         * @description 设置用于标识唯一对象的字符串
         * @param uniqueId 唯一标识符字符串
         * @return 返回当前Builder实例，支持链式调用
         */
        public Builder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }
    }
}
