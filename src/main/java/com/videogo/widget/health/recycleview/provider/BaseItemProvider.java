package com.videogo.widget.health.recycleview.provider;

import androidx.annotation.NonNull;

import com.videogo.widget.health.recycleview.adapter.BaseProviderMultiAdapter;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

/**
 * Makes and binds the rows of one view type in a {@link BaseProviderMultiAdapter}.
 */
public abstract class BaseItemProvider<T> {

    private BaseProviderMultiAdapter<T> adapter;

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(@NonNull BaseViewHolder helper, T item);

    public void setAdapter(BaseProviderMultiAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public BaseProviderMultiAdapter<T> getAdapter() {
        return adapter;
    }
}
