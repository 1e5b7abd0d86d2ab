/*
 * Registers a single dynamic launcher shortcut that opens DevOpsPanelActivity.
 */
package com.ys7.sdk.devops;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.Arrays;

/**
 * 快捷入口
 */
public class DevShortcutManager {
    /**
     * 小组件添加
     *
     * @param context 上下文
     */
    public static void addShortcutCard(Context context) {
        // Shortcut APIs exist only from API 25 (N_MR1), so on older devices this call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        // setDynamicShortcuts replaces all of the app's dynamic shortcuts with this one. The fixed
        // id means repeated calls update the same entry rather than adding new ones.
        ShortcutManager shortcutManager =
                context.getSystemService(ShortcutManager.class);
        // 在这里配置快捷方式
        ShortcutInfo shortcut1 = new ShortcutInfo.Builder(context,
                "mdp_id")
                .setShortLabel("MDP研发助手")
                .setIcon(Icon.createWithResource(context, R.drawable.mdp_icon))
                .setIntent(new Intent(Intent.ACTION_MAIN, null, context,
                        DevOpsPanelActivity.class))
                .build();
        // 设置动态快捷方式
        shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut1));
    }
}
