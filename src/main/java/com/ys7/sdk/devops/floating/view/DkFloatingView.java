package com.ys7.sdk.devops.floating.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The floating view of one tool: its layout inside a FloatingMagnetView. A tap on a child that has
 * an id (and no click listener of its own) reaches the ViewClickListener with that id, a long press
 * the ViewLongClickListener.
 */
public class DkFloatingView extends FloatingMagnetView {

    public interface ViewClickListener {
        void onClick(int viewId);
    }

    public interface ViewLongClickListener {
        void onLongClick(int viewId);
    }

    private ViewClickListener clickListener;
    private ViewLongClickListener longClickListener;
    private final View contentView;

    public DkFloatingView(Context context, int layoutId) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(contentView);
        bindChildren(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    public void setViewClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setViewLongClickListener(ViewLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    private void bindChildren(View view) {
        if (view.getId() != View.NO_ID && !view.hasOnClickListeners()) {
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v.getId());
                }
            });
            view.setOnLongClickListener(v -> {
                if (longClickListener != null) {
                    longClickListener.onLongClick(v.getId());
                }
                return longClickListener != null;
            });
        }
        if (view instanceof ViewGroup && !(view instanceof androidx.recyclerview.widget.RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindChildren(group.getChildAt(i));
            }
        }
    }
}
