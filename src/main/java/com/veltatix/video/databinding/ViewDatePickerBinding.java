/*
 * Binds the date-picker layout, rooted in a ConstraintLayout, to typed fields for its container,
 * four DatePickerView columns and three text views. Inflation goes through one of the inflate
 * overloads and always ends in bind. bind checks the eight child ids one after another and returns
 * a binding only if every one resolves. The first absent id stops the search and becomes the
 * subject of a thrown NullPointerException.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranetro.cutsame.view.DatePickerView;
import com.veltatix.video.R;

/**
 * Instances are made only inside bind, since the constructor is private, so each public field is
 * guaranteed non-null.
 */
public final class ViewDatePickerBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root view to that class; binding a root of
     * another class throws a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout pickLayout;

    @NonNull
    public final DatePickerView pvFrame;

    @NonNull
    public final DatePickerView pvHour;

    @NonNull
    public final DatePickerView pvMinute;

    @NonNull
    public final DatePickerView pvSecond;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    private ViewDatePickerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout pickLayout,
            @NonNull DatePickerView pvFrame, @NonNull DatePickerView pvHour, @NonNull DatePickerView pvMinute,
            @NonNull DatePickerView pvSecond, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.pickLayout = pickLayout;
        this.pvFrame = pvFrame;
        this.pvHour = pvHour;
        this.pvMinute = pvMinute;
        this.pvSecond = pvSecond;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the root comes back detached and
     * without parent-based layout params.
     */
    @NonNull
    public static ViewDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly; parent only shapes the layout params, and addView runs
     * only when attachToParent is true, which therefore requires a non-null parent.
     */
    @NonNull
    public static ViewDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDatePickerBinding bind(@NonNull View rootView) {
        // Assigned before each findChildViewById call so it always holds the id being tried. If
        // pv_hour is absent, the break leaves id at R.id.pv_hour, and pv_minute through tv_title
        // are never looked up.
        int id;
        missingId: {
            id = R.id.pick_layout;
            ConstraintLayout pickLayout = ViewBindings.findChildViewById(rootView, id);
            if (pickLayout == null) {
                break missingId;
            }

            id = R.id.pv_frame;
            DatePickerView pvFrame = ViewBindings.findChildViewById(rootView, id);
            if (pvFrame == null) {
                break missingId;
            }

            id = R.id.pv_hour;
            DatePickerView pvHour = ViewBindings.findChildViewById(rootView, id);
            if (pvHour == null) {
                break missingId;
            }

            id = R.id.pv_minute;
            DatePickerView pvMinute = ViewBindings.findChildViewById(rootView, id);
            if (pvMinute == null) {
                break missingId;
            }

            id = R.id.pv_second;
            DatePickerView pvSecond = ViewBindings.findChildViewById(rootView, id);
            if (pvSecond == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ViewDatePickerBinding((ConstraintLayout) rootView, pickLayout, pvFrame, pvHour, pvMinute,
                    pvSecond, tvCancel, tvConfirm, tvTitle);
        }
        // Only reachable by a break; getResourceName gives the package:type/entry name of the
        // missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
