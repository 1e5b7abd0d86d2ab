/*
 * Exposes the ms_dialog_no_device layout's ConstraintLayout root and six descendants as final
 * fields: two buttons, three text views and a plain View. An inflate overload creates the tree and
 * hands it to bind. bind looks up every id, stops at the first one it cannot find and reports it
 * by resource name, so a returned binding has all six references set. The binding holds references
 * only and adds no listeners or behavior of its own.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class MsDialogNoDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnSavePreview;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewSlider;

    private MsDialogNoDeviceBinding(@NonNull ConstraintLayout rootView,
                               @NonNull Button btnBack,
                               @NonNull Button btnSavePreview,
                               @NonNull TextView tvTime,
                               @NonNull TextView tvTips,
                               @NonNull TextView tvTitle,
                               @NonNull View viewSlider) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSavePreview = btnSavePreview;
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
    public static MsDialogNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container against which to resolve the root's
        // layout_ attributes, so the root gets no layout params from the XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsDialogNoDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that the returned view is the layout's own root,
        // which bind then casts. A requested attachment is done by the addView call that follows.
        View root = inflater.inflate(R.layout.ms_dialog_no_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsDialogNoDeviceBinding bind(@NonNull View rootView) {
        int id;
        // Every required view is fetched inside this block, and the block ends in a return. The
        // code after it therefore runs only when a lookup broke out, with id set to the missing
        // one.
        missingId:
        {
            id = R.id.btn_back;
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_save_preview;
            Button btnSavePreview = ViewBindings.findChildViewById(rootView, id);
            if (btnSavePreview == null) {
                break missingId;
            }

            // tv_time, tv_tips, tv_title and view_slider share id names with other dialog bindings
            // here. The search is scoped to this rootView's descendants, so views in other
            // inflated trees are not matched.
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

            // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
            return new MsDialogNoDeviceBinding((ConstraintLayout) rootView, btnBack, btnSavePreview, tvTime, tvTips, tvTitle, viewSlider);
        }
        // getResourceName yields package:type/entry, so a missing btn_save_preview produces a
        // message ending in id/btn_save_preview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
