/*
 * Binds the item_rv_linear2 layout, a RelativeLayout root with one image view. inflate loads the
 * layout and hands its root to bind. bind returns a binding holding both views, or throws if
 * image_item_rv_linear is missing.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemRvLinear2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageItemRvLinear;

    private ItemRvLinear2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imageItemRvLinear) {
        this.rootView = rootView;
        this.imageItemRvLinear = imageItemRvLinear;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRvLinear2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRvLinear2Binding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the item root rather than parent, which bind depends
        // on. attachToParent set to true with a null parent ends in addView on null.
        View root = inflater.inflate(R.layout.item_rv_linear2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvLinear2Binding bind(@NonNull View rootView) {
        int id;
        // Only one view is required, so a throw means image_item_rv_linear was not found. id then
        // holds that id, and its resource name goes into the message.
        missingId: {
            id = R.id.image_item_rv_linear;
            ImageView imageItemRvLinear = ViewBindings.findChildViewById(rootView, id);
            if (imageItemRvLinear == null) {
                break missingId;
            }

            return new ItemRvLinear2Binding((RelativeLayout) rootView, imageItemRvLinear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
