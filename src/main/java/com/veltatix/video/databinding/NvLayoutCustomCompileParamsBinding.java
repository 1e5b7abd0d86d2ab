/*
 * Inflates the nv_layout_custom_compile_params content directly into a caller-supplied container
 * and binds four of its views. Unlike an owned root, the binding's root is the parent passed in,
 * so getRoot returns the caller's own ViewGroup. inflate therefore requires a parent, attaches the
 * content, and then runs bind on that parent, which finds the data, background, mask and shadow
 * views among its descendants.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class NvLayoutCustomCompileParamsBinding implements ViewBinding {
    /**
     * Typed as View because it holds whatever view bind received, the caller's container when
     * reached through inflate, with no cast applied.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout data;
    @NonNull
    public final View viewBackground;
    @NonNull
    public final LinearLayout viewMask;
    @NonNull
    public final View viewShadow;

    private NvLayoutCustomCompileParamsBinding(@NonNull View rootView,
                                               @NonNull LinearLayout data,
                                               @NonNull View viewBackground,
                                               @NonNull LinearLayout viewMask,
                                               @NonNull View viewShadow) {
        this.rootView = rootView;
        this.data = data;
        this.viewBackground = viewBackground;
        this.viewMask = viewMask;
        this.viewShadow = viewShadow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NvLayoutCustomCompileParamsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Turns a null parent into a NullPointerException with the message parent before any
        // inflation, since the content has nowhere else to go.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the content into parent because parent is non-null,
        // and it returns parent. The binding is therefore built on parent rather than on a new
        // root.
        inflater.inflate(R.layout.nv_layout_custom_compile_params, parent);
        return bind(parent);
    }

    @NonNull
    public static NvLayoutCustomCompileParamsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // findChildViewById returns the first match among the parent's children in child
            // order. If parent already held another view with id data before this content was
            // added, that earlier view is the one bound.
            id = R.id.data;
            LinearLayout data = ViewBindings.findChildViewById(rootView, id);
            if (data == null) {
                break missingId;
            }

            id = R.id.view_background;
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }

            id = R.id.view_mask;
            LinearLayout viewMask = ViewBindings.findChildViewById(rootView, id);
            if (viewMask == null) {
                break missingId;
            }

            id = R.id.view_shadow;
            View viewShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewShadow == null) {
                break missingId;
            }

            // No cast is needed because the root field is a plain View, so bind accepts any view
            // as root and fails only on a missing id.
            return new NvLayoutCustomCompileParamsBinding(rootView, data, viewBackground, viewMask,
                    viewShadow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
