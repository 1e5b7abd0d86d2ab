package com.videogo.widget.health.recycleview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.videogo.widget.health.recycleview.binder.BaseItemBinder;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of objects of several classes: each class has its {@link BaseItemBinder}, which makes
 * and binds its rows.
 */
public class BaseBinderAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private final Map<Class<?>, Integer> classToType = new HashMap<>();
    private final SparseArray<BaseItemBinder<Object, BaseViewHolder>> typeToBinder = new SparseArray<>();

    public BaseBinderAdapter() {
        this(null);
    }

    public BaseBinderAdapter(List<Object> list) {
        super(0, list);
    }

    public <T> BaseBinderAdapter addItemBinder(Class<T> clazz, BaseItemBinder<T, ?> binder) {
        return addItemBinder(clazz, binder, null);
    }

    /** As above, with how two items compare when a list is diffed; this adapter sets lists whole, so it goes unused. */
    @SuppressWarnings("unchecked")
    public <T> BaseBinderAdapter addItemBinder(Class<T> clazz, BaseItemBinder<T, ?> binder,
                                               DiffUtil.ItemCallback<T> callback) {
        int type = classToType.size() + 1;
        classToType.put(clazz, type);
        binder.setAdapter(this);
        typeToBinder.put(type, (BaseItemBinder<Object, BaseViewHolder>) (BaseItemBinder<?, ?>) binder);
        return this;
    }

    private BaseItemBinder<Object, BaseViewHolder> binder(int viewType) {
        BaseItemBinder<Object, BaseViewHolder> binder = typeToBinder.get(viewType);
        if (binder == null) {
            throw new IllegalStateException("No item binder for view type " + viewType);
        }
        return binder;
    }

    @Override
    protected int getDefItemViewType(int position) {
        Class<?> clazz = getData().get(position).getClass();
        Integer type = classToType.get(clazz);
        while (type == null && clazz.getSuperclass() != null) {
            clazz = clazz.getSuperclass();
            type = classToType.get(clazz);
        }
        if (type == null) {
            throw new IllegalStateException("No item binder for " + getData().get(position).getClass());
        }
        return type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binder(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void bindViewClickListener(final BaseViewHolder holder, int viewType) {
        final BaseItemBinder<Object, BaseViewHolder> binder = binder(viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition() - getHeaderLayoutCount();
            if (position < 0) {
                return;
            }
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(this, v, position);
            } else {
                binder.onClick(holder, v, getData().get(position), position);
            }
        });
        for (int id : binder.getChildClickViewIds()) {
            View child = holder.itemView.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition() - getHeaderLayoutCount();
                    if (position >= 0 && !dispatchItemChildClick(v, position)) {
                        binder.onChildClick(holder, v, getData().get(position), position);
                    }
                });
            }
        }
        super.bindChildClicks(holder);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        binder(holder.getItemViewType()).convert(holder, item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item, @NonNull List<Object> payloads) {
        binder(holder.getItemViewType()).convert(holder, item, payloads);
    }
}
