package com.videogo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.xrouter.service.ShortcutService;

import java.util.Collections;
import java.util.List;

/**
 * Home-screen shortcuts: a shortcut opens its link in the app; the user's pinned shortcuts work
 * only while the user is logged in.
 */
@Route(path = "/main/ShortcutService")
public class ShortcutUtils implements ShortcutService {

    private static final String TAG = "ShortcutUtils";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    private Context context() {
        return context != null ? context : LocalInfo.getInstance().getContext();
    }

    public static void updateUserMicroportalShortcut() {
        new ShortcutUtils().setUserMicroportalShortcut();
    }

    @Override
    public void setUserMicroportalShortcut() {
        Context context = context();
        List<ShortcutInfoCompat> pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED);
        for (ShortcutInfoCompat shortcut : pinned) {
            List<String> ids = Collections.singletonList(shortcut.getId());
            if (LocalInfo.getInstance().isLogin()) {
                ShortcutManagerCompat.enableShortcuts(context, Collections.singletonList(shortcut));
            } else {
                ShortcutManagerCompat.disableShortcuts(context, ids, null);
            }
        }
        LogUtil.i(TAG, "setUserMicroportalShortcut " + pinned.size());
    }

    @Override
    public boolean addShortCut(String id, int iconRes, String info) {
        Context context = context();
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info));
        intent.setPackage(context.getPackageName());
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(id)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }

    @Override
    public boolean hasShortcut(String id) {
        for (ShortcutInfoCompat shortcut : ShortcutManagerCompat.getShortcuts(context(), ShortcutManagerCompat.FLAG_MATCH_PINNED)) {
            if (shortcut.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
