package com.veltatix.video.myvideo.view;

import android.view.View;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;

/**
 * The buttons that the canvas menus share: confirm closes the menu, "apply to all" (icon and text)
 * gives the setting to every clip.
 */
final class CanvasMenus {
    interface ListenerSource {
        BottomEventListener get();
    }

    private CanvasMenus() {
    }

    static void bindButtons(View menu, ListenerSource listener) {
        menu.findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (listener.get() != null) {
                listener.get().onDismiss(true);
            }
        });
        View.OnClickListener applyAll = v -> {
            if (listener.get() != null) {
                listener.get().onApplyToAll();
            }
        };
        menu.findViewById(R.id.iv_apply_all).setOnClickListener(applyAll);
        menu.findViewById(R.id.tv_apply_all).setOnClickListener(applyAll);
    }
}
