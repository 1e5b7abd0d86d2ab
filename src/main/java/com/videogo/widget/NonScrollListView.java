/*
 * Lays out adapter rows as child views of a vertical LinearLayout, so every row is created and
 * none scroll or are recycled by position. setAdapter registers a DataSetObserver on the adapter,
 * and notifyDataSetChanged reaches populateViews through ScrollObserver. Holders are kept by index
 * and reused. Rows beyond the current count are hidden with GONE instead of being removed.
 */
package com.videogo.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 不会滚动的ListView 实现原理:在此ListView中添加具体item View.
 *
 */
public class NonScrollListView extends LinearLayout {
    public List<ViewHolder> viewHolders;
    public Adapter adapter;
    public DataSetObserver observer = new ScrollObserver();

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewHolders = new ArrayList<>();
        setOrientation(VERTICAL);
    }

    public static void onAdapterChanged(NonScrollListView listView) {
        listView.populateViews();
    }

    public final void populateViews() {
        // Needs an adapter; setAdapter sets one before its first call.
        int count = adapter.getCount();
        ViewHolder viewHolder;
        for (int i = 0; i < count; i++) {
            viewHolder = null;
            if (i < viewHolders.size()) {
                viewHolder = viewHolders.get(i);
            }
            // A new holder is only needed when i equals the list size, so add(i, ...) appends and
            // child order matches holder order.
            if (viewHolder == null) {
                viewHolder = adapter.onCreateViewHolder(i);
                addView(viewHolder.rootView);
                viewHolders.add(i, viewHolder);
            }
            viewHolder.rootView.setVisibility(View.VISIBLE);
            adapter.onBindViewHolder(i, viewHolder);
        }

        // E.g. 5 holders with a count of 3 hide rows 3 and 4; a later count of 5 makes them
        // visible again and rebinds them.
        if (viewHolders.size() > count) {
            for (int i = count; i < viewHolders.size(); i++) {
                viewHolder = viewHolders.get(i);
                viewHolder.rootView.setVisibility(View.GONE);
            }
        }
    }

    public void setAdapter(Adapter adapter) {
        // A null adapter is ignored, so the previous adapter stays attached.
        if (adapter == null) {
            return;
        }
        if (this.adapter != null) {
            // Detaching from the old adapter keeps its later changes from repopulating this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        populateViews();
    }

    public class ScrollObserver extends DataSetObserver {
        private ScrollObserver() {
        }

        @Override
        public void onChanged() {
            NonScrollListView.onAdapterChanged(NonScrollListView.this);
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {

        /**
         * Holds the registered observers; notifyDataSetChanged calls onChanged on each, which
         * repopulates every attached list.
         */
        public DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract VH onCreateViewHolder(int index);

        public abstract void onBindViewHolder(int index, VH holder);

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    public static abstract class ViewHolder {
        public final View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
        }
    }
}
