/*
 * Binds the play-base layout by inflating it and looking up twelve required child views by id,
 * then holding each in a final field so callers can reach them without doing their own lookups.
 * Both inflate overloads finish by calling bind, so every instance passes the same checks. bind
 * either returns a binding with every field set or throws NullPointerException naming the first id
 * it could not find. The layout's root must be a ConstraintLayout, because bind casts it to one.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;
import com.cydalin.stream.view.PlayTextureView;
import com.cydalin.stream.view.VideoView;

public final class EzpmLayoutPlayBaseBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is set once in the constructor and is non-null for the life of the
     * binding.
     */
    @NonNull
    public final PlayTextureView assistantPlayView;

    @NonNull
    public final PlayTextureView assistantPlayView2;

    @NonNull
    public final FrameLayout assistantPlayView2Container;

    @NonNull
    public final ConstraintLayout control;

    @NonNull
    public final Spinner hardConfig;

    @NonNull
    public final Spinner multiDisplayMode;

    @NonNull
    public final Button pauseButton;

    @NonNull
    public final Button playButton;

    @NonNull
    public final FrameLayout playControlButtonBar;

    @NonNull
    public final FrameLayout playExtendLayout;

    @NonNull
    public final Spinner streamCount;

    @NonNull
    public final VideoView videoView;

    /**
     * Private, so bind is the only way to build an instance, and bind has already checked every
     * argument for null.
     */
    private EzpmLayoutPlayBaseBinding(@NonNull ConstraintLayout rootView,
            @NonNull PlayTextureView assistantPlayView,
            @NonNull PlayTextureView assistantPlayView2,
            @NonNull FrameLayout assistantPlayView2Container, @NonNull ConstraintLayout control,
            @NonNull Spinner hardConfig, @NonNull Spinner multiDisplayMode,
            @NonNull Button pauseButton, @NonNull Button playButton,
            @NonNull FrameLayout playControlButtonBar, @NonNull FrameLayout playExtendLayout,
            @NonNull Spinner streamCount, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.assistantPlayView = assistantPlayView;
        this.assistantPlayView2 = assistantPlayView2;
        this.assistantPlayView2Container = assistantPlayView2Container;
        this.control = control;
        this.hardConfig = hardConfig;
        this.multiDisplayMode = multiDisplayMode;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.playControlButtonBar = playControlButtonBar;
        this.playExtendLayout = playExtendLayout;
        this.streamCount = streamCount;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Gives a detached root, so the caller must add getRoot() to a view hierarchy itself.
     */
    @NonNull
    public static EzpmLayoutPlayBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EzpmLayoutPlayBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while leaving the view unattached; any attaching happens just below.
        View root = inflater.inflate(R.layout.ezpm_layout_play_base, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all the required ids, whether it was inflated here or
     * is already on screen.
     */
    @NonNull
    public static EzpmLayoutPlayBaseBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each step stores its id before the lookup, so a break reports the view that just
            // failed. For example, if the first seven views are found and play_button is not, the
            // message names play_button and the later ids are never searched.
            id = R.id.assistant_play_view;
            PlayTextureView assistantPlayView = ViewBindings.findChildViewById(rootView, id);
            if (assistantPlayView == null) {
                break missingId;
            }

            id = R.id.assistant_play_view_2;
            PlayTextureView assistantPlayView2 = ViewBindings.findChildViewById(rootView, id);
            if (assistantPlayView2 == null) {
                break missingId;
            }

            id = R.id.assistant_play_view_2_container;
            FrameLayout assistantPlayView2Container = ViewBindings.findChildViewById(rootView, id);
            if (assistantPlayView2Container == null) {
                break missingId;
            }

            id = R.id.control;
            ConstraintLayout control = ViewBindings.findChildViewById(rootView, id);
            if (control == null) {
                break missingId;
            }

            id = R.id.hard_config;
            Spinner hardConfig = ViewBindings.findChildViewById(rootView, id);
            if (hardConfig == null) {
                break missingId;
            }

            id = R.id.multi_display_mode;
            Spinner multiDisplayMode = ViewBindings.findChildViewById(rootView, id);
            if (multiDisplayMode == null) {
                break missingId;
            }

            id = R.id.pause_button;
            Button pauseButton = ViewBindings.findChildViewById(rootView, id);
            if (pauseButton == null) {
                break missingId;
            }

            id = R.id.play_button;
            Button playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.play_control_button_bar;
            FrameLayout playControlButtonBar = ViewBindings.findChildViewById(rootView, id);
            if (playControlButtonBar == null) {
                break missingId;
            }

            id = R.id.play_extend_layout;
            FrameLayout playExtendLayout = ViewBindings.findChildViewById(rootView, id);
            if (playExtendLayout == null) {
                break missingId;
            }

            id = R.id.stream_count;
            Spinner streamCount = ViewBindings.findChildViewById(rootView, id);
            if (streamCount == null) {
                break missingId;
            }

            id = R.id.video_view;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // every child was found.
            return new EzpmLayoutPlayBaseBinding((ConstraintLayout) rootView, assistantPlayView,
                    assistantPlayView2, assistantPlayView2Container, control, hardConfig,
                    multiDisplayMode, pauseButton, playButton, playControlButtonBar, playExtendLayout,
                    streamCount, videoView);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the error is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
