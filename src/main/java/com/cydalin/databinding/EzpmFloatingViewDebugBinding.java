/*
 * Binds the ezpm_floating_view_debug layout: a LinearLayout root holding two Buttons, a TextView
 * named dragView and a FrameLayout. inflate creates the view tree and hands it to bind, which
 * looks up each required child and fails fast if any is absent, so every field of a built instance
 * is non-null.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;

public final class EzpmFloatingViewDebugBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAdjust;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final TextView dragView;

    @NonNull
    public final FrameLayout main;

    private EzpmFloatingViewDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdjust,
            @NonNull Button btnClose, @NonNull TextView dragView, @NonNull FrameLayout main) {
        this.rootView = rootView;
        this.btnAdjust = btnAdjust;
        this.btnClose = btnClose;
        this.dragView = dragView;
        this.main = main;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EzpmFloatingViewDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EzpmFloatingViewDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind sees the layout root itself; addView then
        // attaches it only when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.ezpm_floating_view_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EzpmFloatingViewDebugBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The label and the String local below share a name legally, because labels have their own
        // namespace.
        missingId: {
            // id is set before each lookup so that after a break it holds the first missing ID,
            // checked in the order btn_adjust, btn_close, drag_view, main.
            id = R.id.btn_adjust;
            Button btnAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnAdjust == null) {
                break missingId;
            }

            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.drag_view;
            TextView dragView = ViewBindings.findChildViewById(rootView, id);
            if (dragView == null) {
                break missingId;
            }

            id = R.id.main;
            FrameLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            // btnAdjust and btnClose share a type, so swapping them here would still compile but
            // bind the wrong buttons.
            return new EzpmFloatingViewDebugBinding((LinearLayout) rootView, btnAdjust, btnClose, dragView, main);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
