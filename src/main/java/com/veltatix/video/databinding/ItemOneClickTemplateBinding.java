/*
 * Binds the item_one_click_template layout. It exposes a cover image, the FrameLayout that
 * contains it, a second FrameLayout used as an edit mask, and a name text view, all under a
 * ConstraintLayout root. inflate loads the layout and passes its root to bind. bind resolves the
 * four ids in order and constructs the binding only once each is found. A missing id stops the
 * sequence and raises an exception naming that id, so no partial binding is returned.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemOneClickTemplateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemCover;

    @NonNull
    public final FrameLayout itemCoverContainer;

    @NonNull
    public final FrameLayout itemEditMask;

    @NonNull
    public final TextView itemName;

    private ItemOneClickTemplateBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView itemCover,
                                        @NonNull FrameLayout itemCoverContainer,
                                        @NonNull FrameLayout itemEditMask, @NonNull TextView itemName) {
        this.rootView = rootView;
        this.itemCover = itemCover;
        this.itemCoverContainer = itemCoverContainer;
        this.itemEditMask = itemEditMask;
        this.itemName = itemName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOneClickTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout parameters from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOneClickTemplateBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so the returned view is the item root. Adding to parent afterwards
        // reproduces attaching, but parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_one_click_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOneClickTemplateBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every search, so on a break it names the view that was missing. For
        // example, if item_cover and item_cover_container are found but item_edit_mask is not, id
        // is R.id.item_edit_mask and item_name is skipped.
        missingId: {
            id = R.id.item_cover;
            ImageView itemCover = ViewBindings.findChildViewById(rootView, id);
            if (itemCover == null) {
                break missingId;
            }

            id = R.id.item_cover_container;
            FrameLayout itemCoverContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemCoverContainer == null) {
                break missingId;
            }

            id = R.id.item_edit_mask;
            FrameLayout itemEditMask = ViewBindings.findChildViewById(rootView, id);
            if (itemEditMask == null) {
                break missingId;
            }

            id = R.id.item_name;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views, so every field passed to the
            // constructor is non-null.
            return new ItemOneClickTemplateBinding((ConstraintLayout) rootView, itemCover,
                    itemCoverContainer, itemEditMask, itemName);
        }
        // getResourceName gives the full name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
