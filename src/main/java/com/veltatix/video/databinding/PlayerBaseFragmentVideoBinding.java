/*
 * Binds the player_base_fragment_video layout: a FrameLayout root, an ImageView and an
 * NvsLiveWindowExt view found beneath it. inflate builds the tree and passes it to bind, or bind
 * is called on an existing tree. Only two views are looked up by id. The third field is the root
 * itself, so the binding exposes the same FrameLayout through both getRoot and fragmentBaseParent.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meicam.sdk.NvsLiveWindowExt;
import com.veltatix.video.R;

public final class PlayerBaseFragmentVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull 
    public final ImageView fragmentBaseButton;
    @NonNull 
    public final NvsLiveWindowExt fragmentBaseLiveWindow;
    @NonNull 
    public final FrameLayout fragmentBaseParent;

    private PlayerBaseFragmentVideoBinding(@NonNull FrameLayout rootView,
                                           @NonNull ImageView fragmentBaseButton,
                                           @NonNull NvsLiveWindowExt fragmentBaseLiveWindow,
                                           @NonNull FrameLayout fragmentBaseParent) {
        this.rootView = rootView;
        this.fragmentBaseButton = fragmentBaseButton;
        this.fragmentBaseLiveWindow = fragmentBaseLiveWindow;
        this.fragmentBaseParent = fragmentBaseParent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerBaseFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerBaseFragmentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. When attachToParent is true the root is
        // added by addView, and a null parent then throws there.
        View root = inflater.inflate(R.layout.player_base_fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerBaseFragmentVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // If fragment_base_button is missing, the live-window lookup is never attempted and
            // the error names fragment_base_button.
            id = R.id.fragment_base_button;
            ImageView fragmentBaseButton = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBaseButton == null) {
                break missingId;
            }

            id = R.id.fragment_base_live_window;
            // findChildViewById is generic, so a view with this id that is not an NvsLiveWindowExt
            // raises ClassCastException at this assignment rather than returning null.
            NvsLiveWindowExt fragmentBaseLiveWindow = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBaseLiveWindow == null) {
                break missingId;
            }

            // The root layout itself is the fragment_base_parent view
            FrameLayout fragmentBaseParent = (FrameLayout) rootView;

            // rootView and fragmentBaseParent are the same object. A root that is not a
            // FrameLayout would already have failed with ClassCastException at the cast above.
            return new PlayerBaseFragmentVideoBinding((FrameLayout) rootView, fragmentBaseButton,
                    fragmentBaseLiveWindow, fragmentBaseParent);
        }
        // Only the two looked-up ids can be reported here; fragment_base_parent is never searched
        // for, so it never appears in this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
