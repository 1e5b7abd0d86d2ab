package com.videogo.widget.health.recycleview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told how a dragged row moves.
 */
public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
