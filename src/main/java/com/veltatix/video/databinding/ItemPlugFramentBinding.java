/*
 * Binds the item_plug_frament layout to two text views and an image under a ConstraintLayout root.
 * inflate loads the layout and passes the root to bind. bind resolves content, image and title in
 * that order and returns a binding holding all of them, or throws on the first id it cannot find.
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

public final class ItemPlugFramentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private ItemPlugFramentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
                                   @NonNull ImageView image, @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlugFramentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlugFramentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so bind receives the item root, not parent. The manual
        // addView then attaches it, and it requires a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.item_plug_frament, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlugFramentBinding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides which id is reported. If content exists but image does not,
        // id ends as R.id.image and title is not looked up.
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ItemPlugFramentBinding((ConstraintLayout) rootView, content, image, title);
        }
        // The integer id is turned into its resource name so the exception text identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
