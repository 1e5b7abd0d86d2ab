package com.videogo.widget.health.recycleview.adapter;

import com.videogo.widget.health.recycleview.module.BaseDraggableModule;

/**
 * A {@link BaseBinderAdapter} whose rows can be dragged to reorder the list.
 */
public class BaseDragAndSwipeAdapter extends BaseBinderAdapter {

    public BaseDragAndSwipeAdapter() {
        setDraggableModule(new BaseDraggableModule(this));
    }
}
