package com.veltatix.video.myvideo.manager;

import android.content.Context;

import com.veltatix.video.R;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.bean.CaptionFontInfo;
import com.veltatix.video.myvideo.bean.ChangeSpeedCurveInfo;
import com.veltatix.video.myvideo.bean.EditAdjustInfo;
import com.veltatix.video.myvideo.bean.EditMixedModeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the editing screen's fixed menus: adjust, blend mode, curve speed and caption font.
 */
public class MenuDataManager {
    /**
     * The adjust effects' parameter names, as BottomViewModel maps them onto the SDK's effects.
     */
    private static final String[] ADJUST_EFFECT_IDS = {"Brightness", "Contrast", "Saturation", "Highlight",
            "Shadow", "Temperature", "Tint", "Blackpoint", "Degree", "Amount"};
    /**
     * The curve speed presets: (time, speed) points, time from 0 to 1 over the clip; empty for
     * none.
     */
    private static final String[] SPEED_CURVES = {"",
            "(0,2)(0.3,0.5)(0.7,0.5)(1,2)",
            "(0,1)(0.4,3)(0.6,0.3)(1,1)",
            "(0,1)(0.45,0.2)(0.55,0.2)(1,1)",
            "(0,3)(0.7,1)(1,1)",
            "(0,1)(0.3,1)(1,3)"};

    private MenuDataManager() {
    }

    public static List<IBaseInfo> getAdjustMenuData(Context context) {
        String[] names = context.getResources().getStringArray(R.array.adjust_menu_name);
        List<IBaseInfo> items = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++) {
            EditAdjustInfo info = new EditAdjustInfo();
            info.setName(names[i]);
            info.setEffectId(ADJUST_EFFECT_IDS[i]);
            items.add(info);
        }
        return items;
    }

    /**
     * One item a blend mode; the mode is the item's place.
     */
    public static List<IBaseInfo> getMixedModeMenuData(Context context) {
        String[] names = context.getResources().getStringArray(R.array.mixed_mode_menu_name);
        List<IBaseInfo> items = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++) {
            EditMixedModeInfo info = new EditMixedModeInfo();
            info.setName(names[i]);
            info.setMixedMode(i);
            items.add(info);
        }
        return items;
    }

    public static List<IBaseInfo> getChangeSpeedCurve(Context context) {
        String[] names = context.getResources().getStringArray(R.array.speed_curve_menu_name);
        List<IBaseInfo> items = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++) {
            ChangeSpeedCurveInfo info = new ChangeSpeedCurveInfo();
            info.setName(names[i]);
            info.setEnName(names[i]);
            info.setSpeed(SPEED_CURVES[i]);
            info.setSpeedOriginal(SPEED_CURVES[i]);
            items.add(info);
        }
        return items;
    }

    /**
     * The system's fonts, by their family names (the default's is empty): no font files ship with
     * the editor.
     */
    public static List<IBaseInfo> getCaptionFontList(Context context) {
        int[] names = {R.string.caption_font_default, R.string.caption_font_serif, R.string.caption_font_monospace};
        String[] families = {"", "serif", "monospace"};
        List<IBaseInfo> items = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++) {
            CaptionFontInfo info = new CaptionFontInfo();
            info.setName(context.getString(names[i]));
            info.setEnName(info.getName());
            info.setFontFamily(families[i]);
            items.add(info);
        }
        return items;
    }
}
