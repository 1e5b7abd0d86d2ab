package com.videogo.widget.health.recycleview.listener;

import android.view.View;

import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter;

/**
 * Told when a row is tapped; {@code position} counts the data, not the header.
 */
public interface OnItemClickListener {

    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
