/*
 * Binds the ezpm_fragment_stream_ecdh layout, a ConstraintLayout root with nine required children:
 * plain Views, Buttons, an EditText, a LinearLayout and a RecyclerView. inflate builds the tree
 * and passes it to bind. bind finds each child by ID and either returns a fully populated instance
 * or throws, so no field is null after construction.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;

public final class EzpmFragmentStreamEcdhBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final Button clearFilter;

    @NonNull
    public final EditText filter;

    @NonNull
    public final View filterBg;

    @NonNull
    public final View filterDivider;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Button refresh;

    @NonNull
    public final Button reset;

    /**
     * Three parameters are plain View and three are Button, so arguments in the wrong order still
     * compile and bind the wrong views; the order must match the call in bind.
     */
    private EzpmFragmentStreamEcdhBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomBar, @NonNull View bottomDivider,
            @NonNull Button clearFilter, @NonNull EditText filter, @NonNull View filterBg,
            @NonNull View filterDivider, @NonNull RecyclerView list, @NonNull Button refresh,
            @NonNull Button reset) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.bottomDivider = bottomDivider;
        this.clearFilter = clearFilter;
        this.filter = filter;
        this.filterBg = filterBg;
        this.filterDivider = filterDivider;
        this.list = list;
        this.refresh = refresh;
        this.reset = reset;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EzpmFragmentStreamEcdhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EzpmFragmentStreamEcdhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind receives the layout root, and the manual
        // addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ezpm_fragment_stream_ecdh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EzpmFragmentStreamEcdhBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Each lookup stores its ID in id first, so a break leaves id at the first missing
            // view; the checks run in alphabetical order of ID, from bottom_bar to reset.
            id = R.id.bottom_bar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.clear_filter;
            Button clearFilter = ViewBindings.findChildViewById(rootView, id);
            if (clearFilter == null) {
                break missingId;
            }

            // Example: if filter is absent while bottom_bar, bottom_divider and clear_filter
            // exist, the break happens here with id equal to R.id.filter, and no later view is
            // checked.
            id = R.id.filter;
            EditText filter = ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }

            id = R.id.filter_bg;
            View filterBg = ViewBindings.findChildViewById(rootView, id);
            if (filterBg == null) {
                break missingId;
            }

            id = R.id.filter_divider;
            View filterDivider = ViewBindings.findChildViewById(rootView, id);
            if (filterDivider == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.refresh;
            Button refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.reset;
            Button reset = ViewBindings.findChildViewById(rootView, id);
            if (reset == null) {
                break missingId;
            }

            // This is reached only when all nine lookups succeed, and a root that is not a
            // ConstraintLayout still throws ClassCastException here.
            return new EzpmFragmentStreamEcdhBinding((ConstraintLayout) rootView, bottomBar,
                    bottomDivider, clearFilter, filter, filterBg, filterDivider, list, refresh,
                    reset);
        }
        // The numeric ID becomes its resource name so that the NullPointerException message names
        // the missing view, for instance ending in id/filter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
