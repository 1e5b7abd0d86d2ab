/*
 * Binds the video-view layout: a main play view, five numbered texture views each paired with a
 * border view, and an info text view, twelve in all. Unlike the other bindings, inflate adds the
 * layout's views straight into the caller's parent and then binds that parent. As a result,
 * getRoot returns the caller's container rather than a new view. bind looks each id up in a fixed
 * order and throws NullPointerException naming the first one that is missing.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;
import com.cydalin.stream.view.PlayTextureView;

public final class VideoViewBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever container the caller supplied, not a view
     * this layout creates.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final PlayTextureView fecView1;

    @NonNull
    public final PlayTextureView fecView2;

    @NonNull
    public final PlayTextureView fecView3;

    @NonNull
    public final PlayTextureView fecView4;

    @NonNull
    public final PlayTextureView fecView5;

    /**
     * The border views are plain Views, so only generic View methods are available on them without
     * a cast.
     */
    @NonNull
    public final View fecViewBorder1;

    @NonNull
    public final View fecViewBorder2;

    @NonNull
    public final View fecViewBorder3;

    @NonNull
    public final View fecViewBorder4;

    @NonNull
    public final View fecViewBorder5;

    @NonNull
    public final TextView playInfo;

    @NonNull
    public final PlayTextureView playView;

    private VideoViewBinding(@NonNull View rootView, @NonNull PlayTextureView fecView1,
            @NonNull PlayTextureView fecView2, @NonNull PlayTextureView fecView3,
            @NonNull PlayTextureView fecView4, @NonNull PlayTextureView fecView5,
            @NonNull View fecViewBorder1, @NonNull View fecViewBorder2,
            @NonNull View fecViewBorder3, @NonNull View fecViewBorder4,
            @NonNull View fecViewBorder5, @NonNull TextView playInfo,
            @NonNull PlayTextureView playView) {
        this.rootView = rootView;
        this.fecView1 = fecView1;
        this.fecView2 = fecView2;
        this.fecView3 = fecView3;
        this.fecView4 = fecView4;
        this.fecView5 = fecView5;
        this.fecViewBorder1 = fecViewBorder1;
        this.fecViewBorder2 = fecViewBorder2;
        this.fecViewBorder3 = fecViewBorder3;
        this.fecViewBorder4 = fecViewBorder4;
        this.fecViewBorder5 = fecViewBorder5;
        this.playInfo = playInfo;
        this.playView = playView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no detached-inflate overload here; a parent is always required.
     */
    @NonNull
    public static VideoViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent throws NullPointerException with the message "parent" before any inflation
        // happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the inflated content to parent,
        // and its return value is not used.
        inflater.inflate(R.layout.video_view, parent);
        // Binding parent rather than the inflated content means the lookups search the whole
        // container, including any views it held before.
        return bind(parent);
    }

    /**
     * No cast is applied to the root, so this accepts any view whose subtree contains all twelve
     * ids.
     */
    @NonNull
    public static VideoViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // All five texture views are checked before any border. So if both fec_view_3 and
            // fec_view_border_1 are missing, the error names fec_view_3.
            id = R.id.fec_view_1;
            PlayTextureView fecView1 = ViewBindings.findChildViewById(rootView, id);
            if (fecView1 == null) {
                break missingId;
            }

            id = R.id.fec_view_2;
            PlayTextureView fecView2 = ViewBindings.findChildViewById(rootView, id);
            if (fecView2 == null) {
                break missingId;
            }

            id = R.id.fec_view_3;
            PlayTextureView fecView3 = ViewBindings.findChildViewById(rootView, id);
            if (fecView3 == null) {
                break missingId;
            }

            id = R.id.fec_view_4;
            PlayTextureView fecView4 = ViewBindings.findChildViewById(rootView, id);
            if (fecView4 == null) {
                break missingId;
            }

            id = R.id.fec_view_5;
            PlayTextureView fecView5 = ViewBindings.findChildViewById(rootView, id);
            if (fecView5 == null) {
                break missingId;
            }

            id = R.id.fec_view_border_1;
            View fecViewBorder1 = ViewBindings.findChildViewById(rootView, id);
            if (fecViewBorder1 == null) {
                break missingId;
            }

            id = R.id.fec_view_border_2;
            View fecViewBorder2 = ViewBindings.findChildViewById(rootView, id);
            if (fecViewBorder2 == null) {
                break missingId;
            }

            id = R.id.fec_view_border_3;
            View fecViewBorder3 = ViewBindings.findChildViewById(rootView, id);
            if (fecViewBorder3 == null) {
                break missingId;
            }

            id = R.id.fec_view_border_4;
            View fecViewBorder4 = ViewBindings.findChildViewById(rootView, id);
            if (fecViewBorder4 == null) {
                break missingId;
            }

            id = R.id.fec_view_border_5;
            View fecViewBorder5 = ViewBindings.findChildViewById(rootView, id);
            if (fecViewBorder5 == null) {
                break missingId;
            }

            id = R.id.play_info;
            TextView playInfo = ViewBindings.findChildViewById(rootView, id);
            if (playInfo == null) {
                break missingId;
            }

            id = R.id.play_view;
            PlayTextureView playView = ViewBindings.findChildViewById(rootView, id);
            if (playView == null) {
                break missingId;
            }

            // rootView is stored as given, with no cast.
            return new VideoViewBinding(rootView, fecView1, fecView2, fecView3, fecView4, fecView5,
                    fecViewBorder1, fecViewBorder2, fecViewBorder3, fecViewBorder4, fecViewBorder5,
                    playInfo, playView);
        }
        // The numeric id is converted to its package:type/entry name so the failure message names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
