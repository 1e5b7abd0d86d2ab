/*
 * Binds the item_navigation_default layout to an icon, a LinearLayout container and a title text
 * view. Inflation goes through inflate, which loads the layout and hands its root to bind. bind
 * resolves the three ids in a fixed order and builds the binding only when all are present.
 * Otherwise it throws an exception naming the first id it could not find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemNavigationDefaultBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llItemContainer;

    @NonNull
    public final TextView tvTitle;

    private ItemNavigationDefaultBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon,
                                         @NonNull LinearLayout llItemContainer,
                                         @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llItemContainer = llItemContainer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNavigationDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNavigationDefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so the value passed to bind is the
        // item root even when attachToParent is true. Calling with true and a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_navigation_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNavigationDefaultBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run iv_icon, ll_item_container, then tv_title. If iv_icon is present but
        // ll_item_container is missing, the break happens with id set to the container's id, and
        // tv_title is never searched.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_item_container;
            LinearLayout llItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (llItemContainer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All three views are non-null here, which keeps the @NonNull fields true.
            return new ItemNavigationDefaultBinding((FrameLayout) rootView, ivIcon, llItemContainer,
                    tvTitle);
        }
        // The resource name replaces the raw integer in the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
