package com.videogo.widget.health.recycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videogo.widget.health.recycleview.listener.OnItemChildClickListener;
import com.videogo.widget.health.recycleview.listener.OnItemClickListener;
import com.videogo.widget.health.recycleview.module.BaseDraggableModule;
import com.videogo.widget.health.recycleview.module.BaseLoadMoreModule;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A list adapter over a data list: one row layout (or the subclass's), an optional header above
 * the rows and footer below them, an optional view shown while there is no data, a load-more row last, and
 * listeners for taps on rows and on views of rows.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOAD_MORE_VIEW = 0x10000222;
    public static final int FOOTER_VIEW = 0x10000333;
    public static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private BaseLoadMoreModule loadMoreModule;
    private BaseDraggableModule draggableModule;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private RecyclerView recyclerView;
    private Context context;

    public BaseQuickAdapter() {
        this(0, null);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(@NonNull VH holder, T item);

    /** Binds a partial change; the default binds the whole row. */
    protected void convert(@NonNull VH holder, T item, @NonNull List<Object> payloads) {
        convert(holder, item);
    }

    // ------------------------------------------------------------------ data

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setList(Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        if (loadMoreModule != null) {
            loadMoreModule.reset();
        }
        notifyDataSetChanged();
    }

    public void setNewInstance(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        if (loadMoreModule != null) {
            loadMoreModule.reset();
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        boolean wasEmptyView = showsEmptyView();
        int oldLoadMore = loadMoreCount();
        data.add(item);
        if (wasEmptyView || loadMoreCount() != oldLoadMore) {
            notifyDataSetChanged();
            return;
        }
        notifyItemInserted(data.size() + getHeaderLayoutCount() - 1);
    }

    public void addData(int position, T item) {
        boolean wasEmptyView = showsEmptyView();
        int oldLoadMore = loadMoreCount();
        data.add(position, item);
        if (wasEmptyView || loadMoreCount() != oldLoadMore) {
            notifyDataSetChanged();
            return;
        }
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addData(Collection<? extends T> items) {
        boolean wasEmptyView = showsEmptyView();
        int oldLoadMore = loadMoreCount();
        int start = data.size();
        data.addAll(items);
        if (wasEmptyView || loadMoreCount() != oldLoadMore) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeInserted(start + getHeaderLayoutCount(), items.size());
    }

    public void remove(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            removeAt(index);
        }
    }

    public void removeAt(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    // ------------------------------------------------------------------ header, empty view, load more

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private void ensureHeader(View view) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void addHeaderView(View view) {
        boolean had = getHeaderLayoutCount() == 1;
        ensureHeader(view);
        headerLayout.addView(view);
        if (!had) {
            notifyItemInserted(0);
        }
    }

    /** The only header view (the earlier ones go). */
    public void setHeaderView(View view) {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
        }
        addHeaderView(view);
        notifyDataSetChanged();
    }

    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public void addFooterView(View view) {
        boolean had = getFooterLayoutCount() == 1;
        if (footerLayout == null) {
            footerLayout = new LinearLayout(view.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(view);
        if (!had) {
            notifyItemInserted(getItemCount() - 1 - loadMoreCount());
        }
    }

    public void setEmptyView(View view) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(view.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(view);
        notifyDataSetChanged();
    }

    /** Inflated in the list it is attached to; before that there is nothing to show it in. */
    public void setEmptyView(int layoutResId) {
        if (recyclerView != null) {
            setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
        }
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) {
            loadMoreModule = new BaseLoadMoreModule(this);
        }
        return loadMoreModule;
    }

    /** The drag module of an adapter whose rows can be dragged. */
    public BaseDraggableModule getDraggableModule() {
        if (draggableModule == null) {
            throw new IllegalStateException(getClass().getName() + " has no draggable rows");
        }
        return draggableModule;
    }

    protected void setDraggableModule(BaseDraggableModule draggableModule) {
        this.draggableModule = draggableModule;
    }

    private int loadMoreCount() {
        return loadMoreModule != null && loadMoreModule.hasLoadMoreView() && !data.isEmpty() ? 1 : 0;
    }

    // ------------------------------------------------------------------ listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    /** Sends a tap on a view of a row to the child-click listener; whether one heard it. */
    protected boolean dispatchItemChildClick(View view, int position) {
        if (onItemChildClickListener == null) {
            return false;
        }
        onItemChildClickListener.onItemChildClick(this, view, position);
        return true;
    }

    // ------------------------------------------------------------------ recycler view

    public Context getContext() {
        return context;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        if (draggableModule != null) {
            draggableModule.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return getHeaderLayoutCount() + 1 + getFooterLayoutCount();
        }
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        if (showsEmptyView()) {
            return position == headers ? EMPTY_VIEW : FOOTER_VIEW;
        }
        int dataPosition = position - headers;
        if (dataPosition < data.size()) {
            return getDefItemViewType(dataPosition);
        }
        return dataPosition - data.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOAD_MORE_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    private static boolean isFixedViewType(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW
                || viewType == LOAD_MORE_VIEW;
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }

    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        switch (viewType) {
            case HEADER_VIEW:
                detach(headerLayout);
                return createBaseViewHolder(headerLayout);
            case FOOTER_VIEW:
                detach(footerLayout);
                return createBaseViewHolder(footerLayout);
            case EMPTY_VIEW:
                detach(emptyLayout);
                return createBaseViewHolder(emptyLayout);
            case LOAD_MORE_VIEW:
                return createBaseViewHolder(getLoadMoreModule().createLoadMoreView(parent));
            default:
                VH holder = onCreateDefViewHolder(parent, viewType);
                bindViewClickListener(holder, viewType);
                return holder;
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The row's taps go to the item listener, the registered views' taps to the child listener. */
    protected void bindViewClickListener(final VH holder, int viewType) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition() - getHeaderLayoutCount();
            if (position >= 0) {
                setOnItemClick(v, position);
            }
        });
        bindChildClicks(holder);
    }

    /** Sends a tap on row {@code position} to the item listener. */
    protected void setOnItemClick(View v, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, v, position);
        }
    }

    /** The adapter's registered views of the row go to the child-click listener. */
    protected void bindChildClicks(final VH holder) {
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition() - getHeaderLayoutCount();
                    if (position >= 0) {
                        dispatchItemChildClick(v, position);
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOAD_MORE_VIEW) {
            getLoadMoreModule().bind(holder.itemView);
        } else if (!isFixedViewType(viewType)) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
            if (draggableModule != null) {
                draggableModule.bind(holder);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty() || isFixedViewType(holder.getItemViewType())) {
            onBindViewHolder(holder, position);
        } else {
            convert(holder, getItem(position - getHeaderLayoutCount()), payloads);
        }
    }
}
