package com.veltatix.video.myvideo.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;

/**
 * What the canvas menus share: confirm closes the menu; the blur and picture menus' list marks the
 * item tapped from firstSelectable on and hands each tapped item to the listener.
 */
final class CanvasMenus {
    interface ListenerSource {
        BottomEventListener get();
    }

    private CanvasMenus() {
    }

    static void bindList(View menu, BaseSelectAdapter<IBaseInfo> adapter, int firstSelectable, ListenerSource listener) {
        RecyclerView recyclerView = menu.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(menu.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (position >= firstSelectable) {
                adapter.setSelectPosition(position);
            }
            if (listener.get() != null) {
                listener.get().onItemClick(adapter.getItem(position), position >= firstSelectable);
            }
        });
        bindButtons(menu, listener);
    }

    static void bindButtons(View menu, ListenerSource listener) {
        menu.findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (listener.get() != null) {
                listener.get().onDismiss(true);
            }
        });
    }
}
