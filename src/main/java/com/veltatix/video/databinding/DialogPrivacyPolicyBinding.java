/*
 * Binds the dialog_privacy_policy layout to typed fields: four TextViews and a plain View,
 * v_base_line, under a RelativeLayout root. Either inflate overload inflates the layout
 * unattached, adds it to the parent when asked and passes it to bind. bind resolves the five ids
 * in order and throws a NullPointerException naming the first missing one.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class DialogPrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvDisagree;

    @NonNull
    public final TextView tvPrivacyTitle;

    @NonNull
    public final TextView tvStatement;

    /**
     * Typed as a plain View, so the lookup succeeds whatever widget class the layout uses for
     * v_base_line.
     */
    @NonNull
    public final View vBaseLine;

    /**
     * Private; only bind constructs instances, after every view has been found.
     */
    private DialogPrivacyPolicyBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAgree,
            @NonNull TextView tvDisagree, @NonNull TextView tvPrivacyTitle,
            @NonNull TextView tvStatement, @NonNull View vBaseLine) {
        this.rootView = rootView;
        this.tvAgree = tvAgree;
        this.tvDisagree = tvDisagree;
        this.tvPrivacyTitle = tvPrivacyTitle;
        this.tvStatement = tvStatement;
        this.vBaseLine = vBaseLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the call returns the layout root; parent only supplies
        // layout params, and attaching happens through addView.
        View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
        // Keeps the id of the latest lookup, so the message names the first view that failed; if
        // tv_agree resolves but tv_disagree does not, it reports tv_disagree.
        int id;
        missingId:
        {
            id = R.id.tv_agree;
            TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_disagree;
            TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
            if (tvDisagree == null) {
                break missingId;
            }

            id = R.id.tv_privacy_title;
            TextView tvPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyTitle == null) {
                break missingId;
            }

            id = R.id.tv_statement;
            TextView tvStatement = ViewBindings.findChildViewById(rootView, id);
            if (tvStatement == null) {
                break missingId;
            }

            id = R.id.v_base_line;
            View vBaseLine = ViewBindings.findChildViewById(rootView, id);
            if (vBaseLine == null) {
                break missingId;
            }

            // Casting the root to RelativeLayout throws ClassCastException if the layout root is
            // any other type.
            return new DialogPrivacyPolicyBinding((RelativeLayout) rootView, tvAgree, tvDisagree,
                    tvPrivacyTitle, tvStatement, vBaseLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
