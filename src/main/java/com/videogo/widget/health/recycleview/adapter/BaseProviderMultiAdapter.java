package com.videogo.widget.health.recycleview.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.videogo.widget.health.recycleview.provider.BaseItemProvider;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A list whose rows come from item providers, one a view type; the subclass tells each item's type.
 */
public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private final SparseArray<BaseItemProvider<T>> providers = new SparseArray<>();

    public BaseProviderMultiAdapter(List<T> data) {
        super(0, data);
    }

    /** The view type of the item at the position. */
    protected abstract int getItemType(@NonNull List<? extends T> data, int position);

    public void addItemProvider(BaseItemProvider<T> provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    private BaseItemProvider<T> provider(int viewType) {
        BaseItemProvider<T> provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("No item provider for view type " + viewType);
        }
        return provider;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(provider(viewType).getLayoutId(), parent, false));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, T item) {
        provider(holder.getItemViewType()).convert(holder, item);
    }
}
