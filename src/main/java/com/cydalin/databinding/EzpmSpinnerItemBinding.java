/*
 * Binds a spinner-item layout made of a single TextView root, which getRoot returns directly. It
 * has no child lookups, so bind's only checks are that the root is non-null and castable to
 * TextView.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.R;

public final class EzpmSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private EzpmSpinnerItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EzpmSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EzpmSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; the view is added to it below only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.ezpm_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EzpmSpinnerItemBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast fails with ClassCastException if the root view is not a TextView.
        return new EzpmSpinnerItemBinding((TextView) rootView);
    }
}
