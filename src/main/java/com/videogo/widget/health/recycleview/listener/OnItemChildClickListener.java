package com.videogo.widget.health.recycleview.listener;

import android.view.View;

import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter;

/**
 * Told when a view of a row that was registered for clicks is tapped.
 */
public interface OnItemChildClickListener {

    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
