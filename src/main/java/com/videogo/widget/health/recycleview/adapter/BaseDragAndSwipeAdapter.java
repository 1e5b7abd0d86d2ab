package com.videogo.widget.health.recycleview.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videogo.widget.health.recycleview.module.BaseDraggableModule;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

/**
 * A {@link BaseBinderAdapter} whose rows can be dragged to reorder the list.
 */
public class BaseDragAndSwipeAdapter extends BaseBinderAdapter {

    private final BaseDraggableModule draggableModule = new BaseDraggableModule(this);

    public BaseDraggableModule getDraggableModule() {
        return draggableModule;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        draggableModule.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        draggableModule.bind(holder);
    }
}
