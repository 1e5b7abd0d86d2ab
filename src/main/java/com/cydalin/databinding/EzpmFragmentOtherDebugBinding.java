/*
 * Binds the ezpm_fragment_other_debug layout, whose LinearLayout root is also exposed as
 * otherDebugRootLayout. inflate creates the tree, optionally attaches it, and passes it to bind,
 * which does no child lookups and so cannot report a missing view.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.R;

import java.util.Objects;

public final class EzpmFragmentOtherDebugBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout otherDebugRootLayout;

    private EzpmFragmentOtherDebugBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout otherDebugRootLayout) {
        this.rootView = rootView;
        this.otherDebugRootLayout = otherDebugRootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EzpmFragmentOtherDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EzpmFragmentOtherDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so a true attachToParent needs a non-null parent or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.ezpm_fragment_other_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EzpmFragmentOtherDebugBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        Objects.requireNonNull(rootView, "rootView");

        // The root is the bound view itself, and a root of another type throws ClassCastException
        // rather than a missing-view error.
        LinearLayout otherDebugRootLayout = (LinearLayout) rootView;

        return new EzpmFragmentOtherDebugBinding((LinearLayout) rootView, otherDebugRootLayout);
    }
}
