/*
 * Binds a dropdown-item layout whose root is a single TextView, so there are no children to look
 * up and the binding holds only that view. inflate ends in bind, which checks only that the root
 * is non-null and a TextView.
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

public final class EzpmSpinnerDropdownItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private EzpmSpinnerDropdownItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EzpmSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EzpmSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens below when attachToParent is
        // true, and then parent must not be null.
        View root = inflater.inflate(R.layout.ezpm_spinner_dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EzpmSpinnerDropdownItemBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView" rather than reaching the constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's root is not a TextView.
        return new EzpmSpinnerDropdownItemBinding((TextView) rootView);
    }
}
