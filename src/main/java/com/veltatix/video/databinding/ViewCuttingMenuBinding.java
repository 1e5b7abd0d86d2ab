/*
 * Binds the cutting-menu layout, whose root is a RelativeLayout, to typed fields for its seven
 * named children. The inflate overloads create the view tree and hand it to bind. bind resolves
 * each child id in turn and builds the binding only when all of them are present; otherwise it
 * throws for the first absent id. After that, callers work with the public final fields and
 * getRoot.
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
import com.veltatix.video.myvideo.view.MYSeekBarView;

/**
 * Only bind can build an instance, because the constructor is private, so a caller never sees a
 * partly filled binding.
 */
public final class ViewCuttingMenuBinding implements ViewBinding {
    /**
     * Held as a RelativeLayout because bind casts the inflated root to that type before storing
     * it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final RelativeLayout layoutBottom;

    @NonNull
    public final RecyclerView ratioRecyclerView;

    @NonNull
    public final TextView tvAngle;

    @NonNull
    public final TextView tvAngleLabel;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final MYSeekBarView viewSeekBar;

    private ViewCuttingMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivConfirm,
            @NonNull RelativeLayout layoutBottom, @NonNull RecyclerView ratioRecyclerView, @NonNull TextView tvAngle,
            @NonNull TextView tvAngleLabel, @NonNull TextView tvReset, @NonNull MYSeekBarView viewSeekBar) {
        this.rootView = rootView;
        this.ivConfirm = ivConfirm;
        this.layoutBottom = layoutBottom;
        this.ratioRecyclerView = ratioRecyclerView;
        this.tvAngle = tvAngle;
        this.tvAngleLabel = tvAngleLabel;
        this.tvReset = tvReset;
        this.viewSeekBar = viewSeekBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the returned root is free-standing and has no
     * parent layout params.
     */
    @NonNull
    public static ViewCuttingMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, is used only for layout params during inflation; the root is
     * attached by addView only if attachToParent is true, and in that case parent must not be
     * null.
     */
    @NonNull
    public static ViewCuttingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_cutting_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCuttingMenuBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when a break leaves the labelled block it still names
        // the child that failed. For example, a missing tv_angle leaves id at R.id.tv_angle, and
        // tv_angle_label onward are skipped.
        int id;
        missingId: {
            id = R.id.iv_confirm;
            ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.ratio_recyclerView;
            RecyclerView ratioRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (ratioRecyclerView == null) {
                break missingId;
            }

            id = R.id.tv_angle;
            TextView tvAngle = ViewBindings.findChildViewById(rootView, id);
            if (tvAngle == null) {
                break missingId;
            }

            id = R.id.tv_angle_label;
            TextView tvAngleLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAngleLabel == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.view_seek_bar;
            MYSeekBarView viewSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (viewSeekBar == null) {
                break missingId;
            }

            return new ViewCuttingMenuBinding((RelativeLayout) rootView, ivConfirm, layoutBottom, ratioRecyclerView,
                    tvAngle, tvAngleLabel, tvReset, viewSeekBar);
        }
        // getResourceName maps the failing id to its package:type/entry form for the
        // NullPointerException text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
