package com.videogo.widget.health.recycleview.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.videogo.widget.health.recycleview.entity.HeaderSection;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A list in sections: header rows in the header layout, item rows in the normal layout.
 */
public abstract class BaseSectionQuickAdapter<T extends HeaderSection, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public static final int SECTION_HEADER_VIEW = 0x10000444;

    private final int sectionHeadResId;
    private int normalLayoutResId;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseSectionQuickAdapter(int sectionHeadResId, List<T> data) {
        super(0, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    public void setNormalLayout(int layoutResId) {
        this.normalLayoutResId = layoutResId;
    }

    /** The layout of the rows of view type {@code type}; other item rows take the normal layout. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convertHeader(@NonNull VH helper, @NonNull T item);

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).isHeader() ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == SECTION_HEADER_VIEW ? sectionHeadResId : layouts.get(viewType, normalLayoutResId);
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHeader(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHeader(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
