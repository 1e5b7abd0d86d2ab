/*
 * Adapts a kit class known only by its name into an AbstractKit. The constructor loads the class
 * named by kitBean.allClassName and creates it with its no-argument constructor. Each accessor
 * then looks up the public method with the same name on that instance and invokes it reflectively,
 * returning -1 or false if the lookup or call fails. The group name is resolved separately, as a
 * string resource named by groupKey in the app's own package.
 */
package com.ys7.sdk.devops.plugin.inside.doraemon;

import android.app.Activity;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.YLog;

/**
 * @className: ReflectAbstractKit
 * @description: 动态反射持有 Kit 引用, 动态调用 Kit 方法
 */
public class ReflectAbstractKit implements AbstractKit {

    public Class kitClass;
    public Object kitInstance;

    public String groupKey;
    public KitBean kitBean;

    /**
     * Throws if the class cannot be found or instantiated, so every constructed object holds a
     * non-null kitClass and kitInstance.
     */
    public ReflectAbstractKit(String groupKey, KitBean kitBean) throws Exception{
        this.groupKey = groupKey;
        this.kitBean = kitBean;

        kitClass = Class.forName(kitBean.allClassName);
        kitInstance = kitClass.newInstance();
    }

    /**
     * getIdentifier yields 0 when no such resource exists; -1 comes back only if the lookup itself
     * throws.
     */
    public final int findStringResId(String name) {
        int result = -1;
        try {
            result = DevOps.getContext().getResources().getIdentifier(name, "string",
                    DevOps.getContext().getPackageName());
        } catch (Exception ex) {

        }
        return result;
    }

    @Override
    public int getGroupName() {
        return findStringResId(groupKey);
    }

    @Override
    public int getIcon() {
        int result = -1;
        try {
            result = (Integer) kitClass.getMethod("getIcon").invoke(kitInstance);
        } catch (Exception ex) {

        }
        return result;
    }

    @Override
    public int getName() {
        int result = -1;
        try {
            result = (Integer) kitClass.getMethod("getName").invoke(kitInstance);
        } catch (Exception ex) {

        }
        return result;
    }

    @Override
    public boolean onClickWithReturn() {
        // With no current activity the kit method is never invoked and false is returned.
        Activity activity = DevOps.getCurrentActivity();
        if (activity == null) {
            return false;
        }

        boolean result = false;
        try {
            result = (Boolean) kitClass.getMethod("onClickWithReturn", Activity.class).invoke(kitInstance, activity);
        } catch (Exception ex) {
            YLog.w("YLOG", ReflectAbstractKit.class.getSimpleName(), ex);
        }
        return result;
    }
}
