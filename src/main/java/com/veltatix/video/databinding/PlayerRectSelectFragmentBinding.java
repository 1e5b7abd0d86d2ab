/*
 * Binds the player_rect_select_fragment layout, exposing its RelativeLayout root and four
 * descendants as final fields. These are an ImageView, a nested RelativeLayout and the project's
 * RectSelectView and TestRectView. As with the other bindings, inflate creates the tree and passes
 * it to bind, which finds each id beneath the root and throws with the first missing id's name.
 * All four must be present for a binding to be returned.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.player.view.RectSelectView;
import com.veltatix.video.player.view.TestRectView;

public final class PlayerRectSelectFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView fragmentBaseLiveWindow;
    @NonNull
    public final RelativeLayout fragmentBaseParent;
    @NonNull
    public final RectSelectView rectSelector;
    @NonNull
    public final TestRectView test;

    private PlayerRectSelectFragmentBinding(@NonNull RelativeLayout rootView,
                                            @NonNull ImageView fragmentBaseLiveWindow,
                                            @NonNull RelativeLayout fragmentBaseParent,
                                            @NonNull RectSelectView rectSelector,
                                            @NonNull TestRectView test) {
        this.rootView = rootView;
        this.fragmentBaseLiveWindow = fragmentBaseLiveWindow;
        this.fragmentBaseParent = fragmentBaseParent;
        this.rectSelector = rectSelector;
        this.test = test;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerRectSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerRectSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned and bound view is the layout's own
        // RelativeLayout root; attaching, when requested, is done by addView.
        View root = inflater.inflate(R.layout.player_rect_select_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerRectSelectFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookup for fragment_base_live_window is typed as ImageView here. A view with
            // that id of another class raises ClassCastException at this assignment.
            id = R.id.fragment_base_live_window;
            ImageView fragmentBaseLiveWindow = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBaseLiveWindow == null) {
                break missingId;
            }

            // findChildViewById never matches the root, so the view found for fragment_base_parent
            // is a distinct RelativeLayout inside the tree. If only the root carried this id, the
            // lookup would return null and bind would throw.
            id = R.id.fragment_base_parent;
            RelativeLayout fragmentBaseParent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBaseParent == null) {
                break missingId;
            }

            id = R.id.rect_selector;
            // The custom view classes are checked only by the implicit cast at assignment; a plain
            // View with this id would fail with ClassCastException, not with the missing-view
            // error.
            RectSelectView rectSelector = ViewBindings.findChildViewById(rootView, id);
            if (rectSelector == null) {
                break missingId;
            }

            id = R.id.test;
            TestRectView test = ViewBindings.findChildViewById(rootView, id);
            if (test == null) {
                break missingId;
            }

            // Reached after all four lookups succeed; the root cast requires the layout's
            // top-level view to be a RelativeLayout.
            return new PlayerRectSelectFragmentBinding((RelativeLayout) rootView,
                    fragmentBaseLiveWindow, fragmentBaseParent, rectSelector, test);
        }
        // With both rect_selector and test absent, this reports rect_selector, since it is checked
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
