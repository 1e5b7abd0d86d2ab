package com.videogo.widget.health.recycleview.module;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter;
import com.videogo.widget.health.recycleview.listener.OnLoadMoreListener;

/**
 * The row under a list that loads more: shown once loading more is enabled and a listener is set;
 * reaching it asks the listener for more (at once when auto load is on, else on a tap), and the
 * caller ends each load with complete, end (nothing more) or fail (tap to retry).
 */
public class BaseLoadMoreModule {

    private enum Status { COMPLETE, LOADING, FAIL, END }

    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener loadMoreListener;
    private Status status = Status.COMPLETE;
    private boolean enableLoadMore;
    private boolean autoLoadMore = true;
    private boolean enableLoadMoreEndClick;
    private boolean enableLoadMoreIfNotFullPage = true;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        setEnableLoadMore(true);
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enable) {
        if (enableLoadMore != enable) {
            enableLoadMore = enable;
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isEnableLoadMoreEndClick() {
        return enableLoadMoreEndClick;
    }

    public void setEnableLoadMoreEndClick(boolean enable) {
        this.enableLoadMoreEndClick = enable;
    }

    public boolean getEnableLoadMoreIfNotFullPage() {
        return enableLoadMoreIfNotFullPage;
    }

    public void setEnableLoadMoreIfNotFullPage(boolean enable) {
        this.enableLoadMoreIfNotFullPage = enable;
    }

    public boolean hasLoadMoreView() {
        return enableLoadMore && loadMoreListener != null;
    }

    public void reset() {
        status = Status.COMPLETE;
    }

    public void loadMoreComplete() {
        changeStatus(Status.COMPLETE);
    }

    public void loadMoreEnd() {
        changeStatus(Status.END);
    }

    public void loadMoreFail() {
        changeStatus(Status.FAIL);
    }

    private void changeStatus(Status newStatus) {
        status = newStatus;
        if (hasLoadMoreView()) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    private boolean fillsPage() {
        RecyclerView recyclerView = adapter.getRecyclerView();
        return recyclerView == null || recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1);
    }

    private void loadMore() {
        if (loadMoreListener != null && status != Status.LOADING && status != Status.END) {
            status = Status.LOADING;
            loadMoreListener.onLoadMore();
        }
    }

    public View createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Shows the status on the row; reaching it loads more when that is automatic. */
    public void bind(View view) {
        TextView text = (TextView) view;
        switch (status) {
            case LOADING:
                text.setText("…");
                break;
            case FAIL:
                text.setText("↻");
                break;
            case END:
                text.setText("—");
                break;
            default:
                text.setText("");
                break;
        }
        view.setOnClickListener(v -> {
            if (status == Status.FAIL || (status == Status.COMPLETE && !autoLoadMore)
                    || (status == Status.END && enableLoadMoreEndClick)) {
                if (status == Status.END) {
                    status = Status.COMPLETE;
                }
                loadMore();
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        });
        if (status == Status.COMPLETE && autoLoadMore && (enableLoadMoreIfNotFullPage || fillsPage())) {
            view.post(() -> {
                loadMore();
                if (status == Status.LOADING && hasLoadMoreView()) {
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
            });
        }
    }
}
