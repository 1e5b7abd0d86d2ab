/*
 * Binds the ms_dialog_preview_compile layout, holding its ConstraintLayout root plus two buttons,
 * three text views and one plain View as final fields. Callers inflate through one of the two
 * inflate overloads or pass an existing tree to bind. Both paths end in bind, which checks each id
 * in turn and either builds the binding with all six views or throws naming the first absent id.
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

public final class MsDialogPreviewCompileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull 
    public final Button btnCancel;
    @NonNull 
    public final Button btnDownload;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewSlider;

    private MsDialogPreviewCompileBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull Button btnCancel,
                                           @NonNull Button btnDownload,
                                           @NonNull TextView tvTime,
                                           @NonNull TextView tvTips,
                                           @NonNull TextView tvTitle,
                                           @NonNull View viewSlider) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDownload = btnDownload;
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
    public static MsDialogPreviewCompileBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the tree unattached; the caller is then responsible for placing getRoot() into a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsDialogPreviewCompileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only affects how the root's layout_ attributes become layout
        // params. Since attachToRoot is false, the inflater never adds the view itself.
        View root = inflater.inflate(R.layout.ms_dialog_preview_compile, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsDialogPreviewCompileBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out of this labeled block, leaving id set to the view
        // that was not found so the throw below can name it.
        missingId:
        {
            // Order matters only for reporting: with btn_download and tv_title both absent,
            // btn_download is reported because it is checked first.
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_download;
            Button btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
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

            // Reached only when all six lookups succeeded. A root of the wrong class raises
            // ClassCastException here.
            return new MsDialogPreviewCompileBinding((ConstraintLayout) rootView, btnCancel, btnDownload, tvTime, tvTips, tvTitle, viewSlider);
        }
        // The id is turned back into its resource name for the message; an id unknown to these
        // resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
