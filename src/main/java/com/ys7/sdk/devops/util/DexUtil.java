package com.ys7.sdk.devops.util;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * Adds the classes of a downloaded jar or dex to the app's class loader, ahead of its own
 * (used for the Bouncy Castle provider that decrypts xlog files).
 */
public class DexUtil {

    public static void loadDex(Context context, File dexFile) throws Exception {
        ClassLoader appLoader = context.getClassLoader();
        File optimizedDir = context.getDir("mdp_dex", Context.MODE_PRIVATE);
        DexClassLoader dexLoader = new DexClassLoader(dexFile.getPath(), optimizedDir.getPath(), null, appLoader);
        Object appElements = dexElements(pathList(appLoader));
        Object newElements = dexElements(pathList(dexLoader));
        int newLength = Array.getLength(newElements);
        int appLength = Array.getLength(appElements);
        Object merged = Array.newInstance(appElements.getClass().getComponentType(), newLength + appLength);
        for (int i = 0; i < newLength; i++) {
            Array.set(merged, i, Array.get(newElements, i));
        }
        for (int i = 0; i < appLength; i++) {
            Array.set(merged, newLength + i, Array.get(appElements, i));
        }
        Field field = pathList(appLoader).getClass().getDeclaredField("dexElements");
        field.setAccessible(true);
        field.set(pathList(appLoader), merged);
    }

    private static Object pathList(ClassLoader loader) throws Exception {
        Field field = Class.forName("dalvik.system.BaseDexClassLoader").getDeclaredField("pathList");
        field.setAccessible(true);
        return field.get(loader);
    }

    private static Object dexElements(Object pathList) throws Exception {
        Field field = pathList.getClass().getDeclaredField("dexElements");
        field.setAccessible(true);
        return field.get(pathList);
    }
}
