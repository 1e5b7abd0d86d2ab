/*
 * Binds the dialog_manage_draft layout to typed fields: five ImageViews, each paired by name with
 * a TextView, plus a tv_upload_hint label, all under a ConstraintLayout root. Either inflate
 * overload inflates the layout without attaching it, adds it to the parent only on request, and
 * passes the root to bind. bind looks up the image views first, then the text views, in
 * declaration order, and returns only when all of them resolve. Otherwise it throws a
 * NullPointerException that names the first absent id, so a renamed or deleted id in the layout
 * shows up at bind time and not at first use.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class DialogManageDraftBinding implements ViewBinding {
    /**
     * Root returned by getRoot; held privately, so callers reach it only through that method.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCloudCompile;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivRename;

    @NonNull
    public final ImageView ivUpload;

    @NonNull
    public final TextView tvCloudCompile;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvRename;

    @NonNull
    public final TextView tvUpload;

    @NonNull
    public final TextView tvUploadHint;

    /**
     * Private; every instance comes from bind, so each public field is non-null once construction
     * succeeds.
     */
    private DialogManageDraftBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCloudCompile, @NonNull ImageView ivCopy,
            @NonNull ImageView ivDelete, @NonNull ImageView ivRename, @NonNull ImageView ivUpload,
            @NonNull TextView tvCloudCompile, @NonNull TextView tvCopy, @NonNull TextView tvDelete,
            @NonNull TextView tvRename, @NonNull TextView tvUpload,
            @NonNull TextView tvUploadHint) {
        this.rootView = rootView;
        this.ivCloudCompile = ivCloudCompile;
        this.ivCopy = ivCopy;
        this.ivDelete = ivDelete;
        this.ivRename = ivRename;
        this.ivUpload = ivUpload;
        this.tvCloudCompile = tvCloudCompile;
        this.tvCopy = tvCopy;
        this.tvDelete = tvDelete;
        this.tvRename = tvRename;
        this.tvUpload = tvUpload;
        this.tvUploadHint = tvUploadHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogManageDraftBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // container; the caller places getRoot() into a dialog or view group itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogManageDraftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to the inflater is always false, so the inflater returns the
        // layout root itself. Attaching is done separately with addView below, which means bind
        // always sees the layout root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_manage_draft, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogManageDraftBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that failed; if
        // iv_cloud_compile through tv_upload resolve but tv_upload_hint does not, it equals
        // R.id.tv_upload_hint.
        int id;
        // A break from any lookup skips the return and falls through to the exception below; only
        // a run in which all eleven lookups succeed returns an instance.
        missingId:
        {
            id = R.id.iv_cloud_compile;
            ImageView ivCloudCompile = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudCompile == null) {
                break missingId;
            }

            id = R.id.iv_copy;
            ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_rename;
            ImageView ivRename = ViewBindings.findChildViewById(rootView, id);
            if (ivRename == null) {
                break missingId;
            }

            id = R.id.iv_upload;
            ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
            if (ivUpload == null) {
                break missingId;
            }

            id = R.id.tv_cloud_compile;
            TextView tvCloudCompile = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudCompile == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_rename;
            TextView tvRename = ViewBindings.findChildViewById(rootView, id);
            if (tvRename == null) {
                break missingId;
            }

            id = R.id.tv_upload;
            TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvUpload == null) {
                break missingId;
            }

            id = R.id.tv_upload_hint;
            TextView tvUploadHint = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadHint == null) {
                break missingId;
            }

            // The root view is cast, not looked up; a layout whose root is not a ConstraintLayout
            // fails here with ClassCastException, after all child lookups have succeeded.
            return new DialogManageDraftBinding((ConstraintLayout) rootView, ivCloudCompile, ivCopy,
                    ivDelete, ivRename, ivUpload, tvCloudCompile, tvCopy, tvDelete, tvRename,
                    tvUpload, tvUploadHint);
        }
        // Converts the numeric id into its package:type/entry resource name for the message; an id
        // unknown to these resources makes this call throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
