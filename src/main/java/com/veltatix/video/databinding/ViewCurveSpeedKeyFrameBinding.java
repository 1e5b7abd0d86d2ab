/*
 * Binds the curve-speed key-frame layout to typed references for its seven named child views, with
 * a RelativeLayout as the root. Both inflate overloads end in bind. bind looks up each child by id
 * in a fixed order and either returns a fully filled binding or throws for the first id it cannot
 * find. Callers then reach the views through the public final fields and the root through getRoot.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.PullToRefreshAndPushToLoadView;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once a
 * caller holds one.
 */
public final class ViewCurveSpeedKeyFrameBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the bound root to that class; a root of any other
     * class fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final PullToRefreshAndPushToLoadView ptlRecyclerView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AssetsTypeTabView ttvTabType;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final View vLine;

    private ViewCurveSpeedKeyFrameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivConfirm,
            @NonNull PullToRefreshAndPushToLoadView ptlRecyclerView, @NonNull RecyclerView recyclerView,
            @NonNull AssetsTypeTabView ttvTabType, @NonNull TextView tvHint, @NonNull TextView tvTips,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.ivConfirm = ivConfirm;
        this.ptlRecyclerView = ptlRecyclerView;
        this.recyclerView = recyclerView;
        this.ttvTabType = ttvTabType;
        this.tvHint = tvHint;
        this.tvTips = tvTips;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand that inflates with no parent, so the root gets no parent-derived layout params and
     * stays unattached.
     */
    @NonNull
    public static ViewCurveSpeedKeyFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent can still supply layout params, then adds the
     * root by hand only when asked; attachToParent true needs a non-null parent, since addView is
     * called on it.
     */
    @NonNull
    public static ViewCurveSpeedKeyFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_curve_speed_key_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCurveSpeedKeyFrameBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it holds the id that was missing. For
        // example, if iv_confirm and ptl_recyclerView resolve but recyclerView does not, the
        // message names recyclerView and the later ids are never checked.
        int id;
        missingId: {
            id = R.id.iv_confirm;
            ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.ptl_recyclerView;
            PullToRefreshAndPushToLoadView ptlRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (ptlRecyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.ttv_tab_type;
            AssetsTypeTabView ttvTabType = ViewBindings.findChildViewById(rootView, id);
            if (ttvTabType == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            return new ViewCurveSpeedKeyFrameBinding((RelativeLayout) rootView, ivConfirm, ptlRecyclerView,
                    recyclerView, ttvTabType, tvHint, tvTips, vLine);
        }
        // Reached only through a break; getResourceName turns the int id into its
        // package:type/entry name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
