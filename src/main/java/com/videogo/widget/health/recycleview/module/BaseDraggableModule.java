package com.videogo.widget.health.recycleview.module;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter;
import com.videogo.widget.health.recycleview.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * Lets rows be dragged to new places, by a long press or by their toggle view; the data list
 * follows each move.
 */
public class BaseDraggableModule {

    private final BaseQuickAdapter<?, ?> adapter;
    private final ItemTouchHelper itemTouchHelper;
    private boolean dragEnabled;
    private boolean dragOnLongPressEnabled = true;
    private int toggleViewId;
    private OnItemDragListener onItemDragListener;

    public BaseDraggableModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
        this.itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                int flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return dragEnabled && dataPosition(holder) >= 0 ? makeMovementFlags(flags, 0) : 0;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return dragEnabled && dragOnLongPressEnabled;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                                  @NonNull RecyclerView.ViewHolder target) {
                int from = dataPosition(source);
                int to = dataPosition(target);
                List<?> data = adapter.getData();
                if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
                    return false;
                }
                Collections.swap(data, from, to);
                adapter.notifyItemMoved(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                if (onItemDragListener != null) {
                    onItemDragListener.onItemDragMoving(source, from, target, to);
                }
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && onItemDragListener != null) {
                    onItemDragListener.onItemDragStart(holder, dataPosition(holder));
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                super.clearView(recyclerView, holder);
                if (onItemDragListener != null) {
                    onItemDragListener.onItemDragEnd(holder, dataPosition(holder));
                }
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }
        });
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getBindingAdapterPosition() - adapter.getHeaderLayoutCount();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /** A row's toggle view starts a drag when touched. */
    public void bind(final RecyclerView.ViewHolder holder) {
        if (toggleViewId == 0) {
            return;
        }
        View toggle = holder.itemView.findViewById(toggleViewId);
        if (toggle != null) {
            toggle.setOnTouchListener((v, event) -> {
                if (dragEnabled && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    itemTouchHelper.startDrag(holder);
                }
                return false;
            });
        }
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean isDragOnLongPressEnabled() {
        return dragOnLongPressEnabled;
    }

    public void setDragOnLongPressEnabled(boolean enabled) {
        this.dragOnLongPressEnabled = enabled;
    }

    public int getToggleViewId() {
        return toggleViewId;
    }

    public void setToggleViewId(int toggleViewId) {
        this.toggleViewId = toggleViewId;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.onItemDragListener = listener;
    }
}
