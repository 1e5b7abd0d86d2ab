package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

/**
 * A view binding class for the layout {@code activity_app_debug_main.xml}.
 */
public final class ActivityAppDebugMainBinding implements ViewBinding {
    /**
     * The root view for this binding.  Typically this is the root node of the layout file.
     * <p></p>
     * To access the root view for any layout binding in a generic manner (such as to use
     * the root view in a {@link RecyclerView.ViewHolder} for a {@link RecyclerView.Adapter} in
     * a list, or to attach the root view to a parent ViewGroup), use {@link #getRoot() getRoot()}.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view binding field for the view with ID {@code R.id.group_settings}.
     */
    @NonNull
    public final FrameLayout groupSettings;

    /**
     * A view binding field for the view with ID {@code R.id.group_switch_platform}.
     */
    @NonNull
    public final FrameLayout groupSwitchPlatform;

    /**
     * A view binding field for the view with ID {@code R.id.title_bar}.
     */
    @NonNull
    public final TitleBar titleBar;

    /**
     * Only bind creates instances, after all three views are found, so the fields are never null.
     */
    private ActivityAppDebugMainBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout groupSettings, @NonNull FrameLayout groupSwitchPlatform,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.groupSettings = groupSettings;
        this.groupSwitchPlatform = groupSwitchPlatform;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppDebugMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The root's layout_* attributes are not resolved without a parent; the caller attaches
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppDebugMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view afterwards, so the inflated LinearLayout is what
        // gets bound.
        View root = inflater.inflate(R.layout.activity_app_debug_main, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppDebugMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out with id still holding that view's ID, so only the first
        // missing one is reported.
        missingId: {
            id = R.id.group_settings;
            FrameLayout groupSettings = ViewBindings.findChildViewById(rootView, id);
            if (groupSettings == null) {
                break missingId;
            }

            id = R.id.group_switch_platform;
            FrameLayout groupSwitchPlatform = ViewBindings.findChildViewById(rootView, id);
            if (groupSwitchPlatform == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new ActivityAppDebugMainBinding((LinearLayout) rootView, groupSettings,
                    groupSwitchPlatform, titleBar);
        }
        // Reached only by a break. Turns the numeric ID into its resource name for the message
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
