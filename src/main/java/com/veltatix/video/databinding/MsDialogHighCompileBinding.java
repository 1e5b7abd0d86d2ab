/*
 * Wraps one inflated copy of the ms_dialog_high_compile layout and exposes its ConstraintLayout
 * root and ten descendant views as final, typed fields. A caller either uses an inflate overload,
 * which builds the tree and passes it to bind, or calls bind on a tree it already holds. bind
 * finds and checks every view, and the private constructor runs only after all ten are found. As a
 * result, a returned binding never holds a null field.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class MsDialogHighCompileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnExport;

    @NonNull
    public final TextView btnPreview;

    @NonNull
    public final RecyclerView deviceRv;

    @NonNull
    public final ImageView ivCloudIllustration;

    @NonNull
    public final TextView tvCloudPreview;

    @NonNull
    public final TextView tvDeviceSize;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewSlider;

    private MsDialogHighCompileBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull Button btnExport,
                                       @NonNull TextView btnPreview,
                                       @NonNull RecyclerView deviceRv,
                                       @NonNull ImageView ivCloudIllustration,
                                       @NonNull TextView tvCloudPreview,
                                       @NonNull TextView tvDeviceSize,
                                       @NonNull TextView tvTime,
                                       @NonNull TextView tvTips,
                                       @NonNull TextView tvTitle,
                                       @NonNull View viewSlider) {
        this.rootView = rootView;
        this.btnExport = btnExport;
        this.btnPreview = btnPreview;
        this.deviceRv = deviceRv;
        this.ivCloudIllustration = ivCloudIllustration;
        this.tvCloudPreview = tvCloudPreview;
        this.tvDeviceSize = tvDeviceSize;
        this.tvTime = tvTime;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.viewSlider = viewSlider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsDialogHighCompileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsDialogHighCompileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot even when a parent is given, so the parent only supplies
        // layout params and the call returns the inflated view itself rather than the parent.
        // Attaching, if asked, is done by hand below.
        View root = inflater.inflate(R.layout.ms_dialog_high_compile, parent, false);
        // A true attachToParent with a null parent fails here with a NullPointerException from
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsDialogHighCompileBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // was not found. The label and the later local String named missingId live in separate
        // Java namespaces, so they do not clash.
        missingId:
        {
            // Lookups run in field order, so if both btn_export and tv_tips are absent the error
            // names btn_export. ViewBindings.findChildViewById searches only below rootView, never
            // rootView itself, and returns null when rootView is not a ViewGroup.
            id = R.id.btn_export;
            Button btnExport = ViewBindings.findChildViewById(rootView, id);
            if (btnExport == null) {
                break missingId;
            }

            id = R.id.btn_preview;
            TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
            if (btnPreview == null) {
                break missingId;
            }

            id = R.id.device_rv;
            RecyclerView deviceRv = ViewBindings.findChildViewById(rootView, id);
            if (deviceRv == null) {
                break missingId;
            }

            id = R.id.iv_cloud_illustration;
            ImageView ivCloudIllustration = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudIllustration == null) {
                break missingId;
            }

            id = R.id.tv_cloud_preview;
            TextView tvCloudPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudPreview == null) {
                break missingId;
            }

            id = R.id.tv_device_size;
            TextView tvDeviceSize = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceSize == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_slider;
            View viewSlider = ViewBindings.findChildViewById(rootView, id);
            if (viewSlider == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout raises ClassCastException here rather than the
            // missing-view error.
            return new MsDialogHighCompileBinding((ConstraintLayout) rootView, btnExport, btnPreview,
                    deviceRv, ivCloudIllustration, tvCloudPreview, tvDeviceSize, tvTime, tvTips,
                    tvTitle, viewSlider);
        }
        // Reached only through a break. getResourceName renders the numeric id in
        // package:type/entry form for the message, and throws Resources.NotFoundException itself
        // if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
