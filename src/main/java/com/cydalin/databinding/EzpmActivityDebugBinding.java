/*
 * Binds the ezpm_activity_debug layout, whose root is a FrameLayout exposed both by getRoot and by
 * the field main. Both inflate overloads end in bind, which only wraps the view it is given.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.R;

import java.util.Objects;

public final class EzpmActivityDebugBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout main;

    private EzpmActivityDebugBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EzpmActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EzpmActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters, and attaching happens below;
        // attachToParent true with a null parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.ezpm_activity_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EzpmActivityDebugBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        Objects.requireNonNull(rootView, "rootView");

        // main and rootView are the same object, and a root that is not a FrameLayout throws
        // ClassCastException.
        FrameLayout main = (FrameLayout) rootView;

        return new EzpmActivityDebugBinding((FrameLayout) rootView, main);
    }
}
