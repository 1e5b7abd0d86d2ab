/*
 * Wraps each tool of the Doraemon kit library as a host plugin and reaches the library only
 * through reflection. The factory reads the kit list from the dokit_system_kits.json asset and
 * makes sure the library has an application. It then builds one wrapper per kit, drops names
 * listed in hiddenKitNames and caches the list. Running a wrapper initializes the library if it is
 * not yet initialized and then fires the kit's click.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.plugin.Plugin;
import com.ys7.sdk.devops.plugin.inside.doraemon.KitBean;
import com.ys7.sdk.devops.plugin.inside.doraemon.KitGroupBean;
import com.ys7.sdk.devops.plugin.inside.doraemon.ReflectAbstractKit;
import com.ys7.sdk.devops.plugin.inside.doraemon.ToolPanelUtil;
import com.ys7.sdk.devops.util.FileUtil;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Doraemon Kit 插件
 */
public class DoraemonKitPlugin implements Plugin {
    /**
     * Each accessor below treats -1 from kit as no resource and substitutes a fallback value.
     */
    public ReflectAbstractKit kit;

    public final static String GROUP_USUAL = "Doraemon " + "基本工具";

    private DoraemonKitPlugin(ReflectAbstractKit kit) {
        this.kit = kit;
    }


    @Override
    public String group() {
        if (kit.getGroupName() == -1) {
            return "Doraemon error";
        }
        return "Doraemon " + DevOps.getContext().getString(kit.getGroupName());
    }

    @Override
    public int icon() {
        if (kit.getIcon() == -1) {
            return android.R.mipmap.sym_def_app_icon;
        }
        return kit.getIcon();
    }

    @Override
    public String name() {
        if (kit.getName() == -1) {
            return "";
        }
        return DevOps.getContext().getString(kit.getName());
    }

    @Override
    public String pluginType() {
        // The type key is the resolved display name, so kits with the same name share a type and a
        // kit without a name gets an empty type.
        return name();
    }

    @Override
    public void run(Application application) {
        try {
            // The factory may only have handed the library an application without building it, so
            // initialization is checked again on every run.
            if(!isDoKitInit()){
                doKitInit(application);
            }
            kit.onClickWithReturn();
        } catch (Throwable e) {
            YLog.e("YLOG","DoraemonKitPlugin",e);
        }
    }

    public static class DoraemonKitPluginFactory {
        /**
         * Holds the first successful load. It stays null after a failed load, so the next call
         * tries again.
         */
        public static List<DoraemonKitPlugin> loadedPlugins;
        public static List<String> hiddenKitNames = new ArrayList<>();

        static {
            hiddenKitNames.add("沙盒浏览");
            hiddenKitNames.add("开发者选项");
            hiddenKitNames.add("H5助手");
            hiddenKitNames.add("模拟弱网");
            hiddenKitNames.add("Crash");
        }

        public static List<DoraemonKitPlugin> loadAllDoraemonKitPlugins() {
            // Later calls return this same list object, so a caller that changes it changes the
            // cache.
            if (null != loadedPlugins) {
                return loadedPlugins;
            }

            try {
                InputStream inputStream = DevOps.getContext().getAssets().open("dokit_system_kits.json");
                String inputString = FileUtil.inputStream2String(inputStream);
                // Before parsing, the library gets the application through the first route that
                // works: DoKitEnv.INSTANCE.setApp, then the static DoKit.APPLICATION field, then a
                // full doKitInit.
                if (!isDoKitInit()) {
                    try {
                        Class<?> clzDoraemonKitEnv = Class.forName("com.didichuxing.doraemonkit.DoKitEnv");
                        Field instanceField = clzDoraemonKitEnv.getField("INSTANCE");
                        Object doraemonKitEnv = instanceField.get(null);
                        if (null != doraemonKitEnv) {
                            Method setAppMethod = doraemonKitEnv.getClass().getMethod("setApp", Application.class);
                            setAppMethod.invoke(doraemonKitEnv, (Application) DevOps.getContext());
                        }

                    } catch (Throwable e) {
                        try {
                            Field APPLICATION = Class.forName("com.didichuxing.doraemonkit.DoKit").getField("APPLICATION");
                            APPLICATION.setAccessible(true);
                            APPLICATION.set(null, DevOps.getContext());
                        } catch (Throwable e2) {
                            doKitInit((Application) DevOps.getContext());
                        }
                    }

                }

                // Each group's kits become wrappers; a kit whose construction throws is skipped
                // and the rest still load.
                List<KitGroupBean> result = ToolPanelUtil.jsonConfig2InnerKits(inputString);
                loadedPlugins = new ArrayList<>();
                for (KitGroupBean item : result) {
                    for (KitBean kit : item.kits) {
                        try {
                            ReflectAbstractKit kitInstance = new ReflectAbstractKit(item.groupId, kit);
                            DoraemonKitPlugin kitPlugin = new DoraemonKitPlugin(kitInstance);
                            // Filtering compares the resolved display name, so hiddenKitNames must
                            // hold names exactly as getString returns them.
                            if (!hiddenKitNames.contains(kitPlugin.name())) {
                                loadedPlugins.add(kitPlugin);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                return loadedPlugins;
            } catch (Throwable e) {
                YLog.e("YLOG","DoraemonKitPlugin",e);
            }

            // Reached only when opening the asset, the init check or the parse throws.
            return null;
        }
    }


    /**
     * Builds the library via DoKit.Builder(application).build() and then calls the static hide
     * method.
     */
    private static void doKitInit(Application doraemonKitEnv) throws Exception {
        Class<?> clzDoraemonKit = Class.forName("com.didichuxing.doraemonkit.DoKit");
        Class<?> clzDoraemonKitBuilder = Class.forName("com.didichuxing.doraemonkit.DoKit$Builder");

        Constructor<?> constructor = clzDoraemonKitBuilder.getConstructor(Application.class);
        Object builder = constructor.newInstance(doraemonKitEnv);

        Method buildMethod = clzDoraemonKitBuilder.getMethod("build");
        buildMethod.invoke(builder);

        Method hide = clzDoraemonKit.getMethod("hide");
        hide.invoke(null);
    }

    /**
     * Throws if the DoKit class or its isInit method is missing; every caller wraps it in a catch.
     */
    private static boolean isDoKitInit() throws Exception {
        Class<?> doraemonKit = Class.forName("com.didichuxing.doraemonkit.DoKit");
        Method isInit = doraemonKit.getMethod("isInit");
        return (Boolean)isInit.invoke(null);
    }
}
