package com.videogo.widget.health.recycleview.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes and binds the rows of one data class in a {@link BaseBinderAdapter}.
 */
public abstract class BaseItemBinder<T, VH extends BaseViewHolder> {

    private BaseBinderAdapter adapter;
    private final List<Integer> childClickViewIds = new ArrayList<>();

    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void convert(@NonNull VH holder, T data);

    public void convert(@NonNull VH holder, T data, @NonNull List<Object> payloads) {
        convert(holder, data);
    }

    public void setAdapter(BaseBinderAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseBinderAdapter getAdapter() {
        if (adapter == null) {
            throw new IllegalStateException("This binder has not been added to an adapter");
        }
        return adapter;
    }

    public Context getContext() {
        return getAdapter().getContext();
    }

    public List<Object> getData() {
        return getAdapter().getData();
    }

    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickViewIds.add(id);
        }
    }

    public List<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    /** A tap on the row; the adapter's item listener, if any, hears it instead. */
    public void onClick(@NonNull VH holder, @NonNull View view, T data, int position) {
    }

    /** A tap on a registered view of the row; the adapter's child listener, if any, hears it instead. */
    public void onChildClick(@NonNull VH holder, @NonNull View view, T data, int position) {
    }
}
