package com.veltatix.video.engine.bean.bridges;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.veltatix.video.base.utils.GsonUtils;
import com.veltatix.video.base.utils.ResourceUtils;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.engine.bean.PlugKind;

import java.util.ArrayList;
import java.util.List;

/**
 * The atomic effects (plugs) the editor offers, read from the assets: the groups in
 * atomic/plug_kinds.json, and each group's plugs (built-in effects: name, effect name, cover) in
 * the file its effectListPath names.
 */
public class AtomicFxBridge {
    private static final String PLUG_KIND_LIST_PATH = "atomic/plug_kinds.json";

    private static <T> List<T> readList(String assetsPath, TypeToken<List<T>> type) {
        String json = TextUtils.isEmpty(assetsPath) ? null : ResourceUtils.readAssets2String(assetsPath, "UTF-8");
        List<T> list = json == null ? null : GsonUtils.fromJson(json, type.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    public static List<PlugKind> getPlugKindList() {
        return readList(PLUG_KIND_LIST_PATH, new TypeToken<List<PlugKind>>() {
        });
    }

    public static List<BaseInfo> getPlugList(String effectListPath) {
        List<BaseInfo> plugs = readList(effectListPath, new TypeToken<List<BaseInfo>>() {
        });
        for (BaseInfo plug : plugs) {
            plug.setEffectMode(BaseInfo.EFFECT_MODE_BUILTIN);
        }
        return plugs;
    }
}
