/*
 * Binds the door lock tutorial layout, whose root is a LinearLayout holding an ImageView and a
 * TitleBar. inflate builds the tree and passes its root to bind. bind finds both children by id
 * and builds the binding, or throws an exception naming the first id it cannot find.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityHomeDoorLockTutorialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPhoneContactsPreview;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Private, so instances come only from bind, after both lookups succeeded.
     */
    private ActivityHomeDoorLockTutorialBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivPhoneContactsPreview, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.ivPhoneContactsPreview = ivPhoneContactsPreview;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeDoorLockTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeDoorLockTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below when requested, and then
        // the parent must be non-null.
        View root = inflater.inflate(R.layout.activity_home_door_lock_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeDoorLockTutorialBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the error path below still knows which lookup failed.
        int id;
        missingId: {
            id = R.id.iv_phone_contacts_preview;
            ImageView ivPhoneContactsPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneContactsPreview == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new ActivityHomeDoorLockTutorialBinding((LinearLayout) rootView, ivPhoneContactsPreview, titleBar);
        }
        // Example: if title_bar is absent, id holds R.id.title_bar and the message ends in its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
