/*
 * Binds the atomic-curve editing layout to typed fields for its eight named children, using the
 * caller's container as the root. inflate places the layout into the given parent and then binds
 * against that parent, not against a fresh root. bind resolves each child id in order and returns
 * the binding only when all are found. Otherwise it throws for the first id that is absent.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.NvPlugBezierView;

import java.util.Objects;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and all fields are
 * non-null.
 */
public final class ViewEditAtomicCurveBinding implements ViewBinding {
    /**
     * Typed only as View because it is whatever container was passed to bind, not a layout root of
     * a known class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final ImageView ivPoint;

    @NonNull
    public final NvPlugBezierView speedView;

    @NonNull
    public final TextView tvCurveName;

    @NonNull
    public final TextView tvPoint;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final View vBottomLine;

    @NonNull
    public final View vPointMask;

    private ViewEditAtomicCurveBinding(@NonNull View rootView, @NonNull ImageView ivConfirm,
            @NonNull ImageView ivPoint, @NonNull NvPlugBezierView speedView, @NonNull TextView tvCurveName,
            @NonNull TextView tvPoint, @NonNull TextView tvReset, @NonNull View vBottomLine, @NonNull View vPointMask) {
        this.rootView = rootView;
        this.ivConfirm = ivConfirm;
        this.ivPoint = ivPoint;
        this.speedView = speedView;
        this.tvCurveName = tvCurveName;
        this.tvPoint = tvPoint;
        this.tvReset = tvReset;
        this.vBottomLine = vBottomLine;
        this.vPointMask = vPointMask;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument inflate attaches the layout straight into parent, and bind then runs on
     * parent itself, so getRoot returns the caller's container and the child lookups search
     * beneath it.
     */
    @NonNull
    public static ViewEditAtomicCurveBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails at once with a NullPointerException whose message is "parent", since the inflate
        // below needs a real container to attach into.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_edit_atomic_curve, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewEditAtomicCurveBinding bind(@NonNull View rootView) {
        // Holds the id currently being resolved, so a break reports exactly the missing one; if
        // speed_view is absent, id is R.id.speed_view and the rest are not checked.
        int id;
        missingId: {
            id = R.id.iv_confirm;
            ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.iv_point;
            ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivPoint == null) {
                break missingId;
            }

            id = R.id.speed_view;
            NvPlugBezierView speedView = ViewBindings.findChildViewById(rootView, id);
            if (speedView == null) {
                break missingId;
            }

            id = R.id.tv_curve_name;
            TextView tvCurveName = ViewBindings.findChildViewById(rootView, id);
            if (tvCurveName == null) {
                break missingId;
            }

            id = R.id.tv_point;
            TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.v_bottom_line;
            View vBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (vBottomLine == null) {
                break missingId;
            }

            id = R.id.v_point_mask;
            View vPointMask = ViewBindings.findChildViewById(rootView, id);
            if (vPointMask == null) {
                break missingId;
            }

            // No cast is needed here, since the root is kept as the plain View it was given.
            return new ViewEditAtomicCurveBinding(rootView, ivConfirm, ivPoint, speedView, tvCurveName, tvPoint,
                    tvReset, vBottomLine, vPointMask);
        }
        // getResourceName converts the id left by the break into its package:type/entry name for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
