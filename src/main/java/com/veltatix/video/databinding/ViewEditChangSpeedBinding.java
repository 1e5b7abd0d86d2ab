/*
 * Binds the speed-change editing layout to typed fields for its six named children, with the
 * caller's container as the root. inflate places the layout directly into the given parent and
 * then binds that parent. bind looks up each child id in a fixed order and builds the binding only
 * if every one is found. Otherwise it throws, naming the first missing id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.view.editview.EditChangeSpeedScrollView;

import java.util.Objects;

/**
 * Instances come only from bind, because the constructor is private, so each field is non-null
 * once obtained.
 */
public final class ViewEditChangSpeedBinding implements ViewBinding {
    /**
     * A plain View because it is the container passed in, not the layout's own root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CheckBox ckChangeVoice;

    @NonNull
    public final FrameLayout flBottom;

    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final EditChangeSpeedScrollView speedView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final View vBottomLine;

    private ViewEditChangSpeedBinding(@NonNull View rootView, @NonNull CheckBox ckChangeVoice,
            @NonNull FrameLayout flBottom, @NonNull ImageView ivConfirm, @NonNull EditChangeSpeedScrollView speedView,
            @NonNull TextView tvContent, @NonNull View vBottomLine) {
        this.rootView = rootView;
        this.ckChangeVoice = ckChangeVoice;
        this.flBottom = flBottom;
        this.ivConfirm = ivConfirm;
        this.speedView = speedView;
        this.tvContent = tvContent;
        this.vBottomLine = vBottomLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Attaches the layout into parent with the two-argument inflate and binds parent, so getRoot
     * returns the caller's container; a null parent is rejected first with a NullPointerException
     * whose message is "parent".
     */
    @NonNull
    public static ViewEditChangSpeedBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_edit_chang_speed, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewEditChangSpeedBinding bind(@NonNull View rootView) {
        // Set before every lookup so a break leaves it naming the missing child; for example, a
        // missing fl_bottom leaves id at R.id.fl_bottom, and the later ids go unchecked.
        int id;
        missingId: {
            id = R.id.ck_change_voice;
            CheckBox ckChangeVoice = ViewBindings.findChildViewById(rootView, id);
            if (ckChangeVoice == null) {
                break missingId;
            }

            id = R.id.fl_bottom;
            FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
            if (flBottom == null) {
                break missingId;
            }

            id = R.id.iv_confirm;
            ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.speed_view;
            EditChangeSpeedScrollView speedView = ViewBindings.findChildViewById(rootView, id);
            if (speedView == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.v_bottom_line;
            View vBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (vBottomLine == null) {
                break missingId;
            }

            return new ViewEditChangSpeedBinding(rootView, ckChangeVoice, flBottom, ivConfirm, speedView, tvContent,
                    vBottomLine);
        }
        // getResourceName maps the failing id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
