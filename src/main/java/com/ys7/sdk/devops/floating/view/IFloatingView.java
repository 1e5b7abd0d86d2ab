package com.ys7.sdk.devops.floating.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * A floating tool's view as its BaseFloating drives it (FloatingView is the one kind).
 */
public interface IFloatingView {

    interface FloatingLifeCallback {
        void onShow();

        void onDismiss();
    }

    DkFloatingView getDkFloatingView();

    /** The tool's own layout. */
    View getView();

    void show();

    void hide();

    void setFloatingLifeCallback(FloatingLifeCallback callback);

    void setOnClickListener(DkFloatingView.ViewClickListener listener);

    void setOnLongClickListener(DkFloatingView.ViewLongClickListener listener);

    void updateMoveToEdge();

    void updateView(ViewGroup.LayoutParams layoutParams);
}
