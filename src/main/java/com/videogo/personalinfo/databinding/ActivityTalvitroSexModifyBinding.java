package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

/**
 * A view binding class for the layout {@code activity_talvitro_sex_modify.xml}.
 */
public final class ActivityTalvitroSexModifyBinding implements ViewBinding {
    /**
     * The root view for this binding.  Typically this is the root node of the layout file.
     * <p></p>
     * To access the root view for any layout binding in a generic manner (such as to use
     * the root view in a {@link RecyclerView.ViewHolder} for a {@link RecyclerView.Adapter} in
     * a list, or to attach the root view to a parent ViewGroup), use {@link #getRoot() getRoot()}.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A view binding field for the view with ID {@code R.id.female_cb}.
     */
    @NonNull
    public final CheckBox femaleCb;

    /**
     * A view binding field for the view with ID {@code R.id.female_layout}.
     */
    @NonNull
    public final ConstraintLayout femaleLayout;

    /**
     * A view binding field for the view with ID {@code R.id.female_tv}.
     */
    @NonNull
    public final TextView femaleTv;

    /**
     * A view binding field for the view with ID {@code R.id.line_view}.
     */
    @NonNull
    public final View lineView;

    /**
     * A view binding field for the view with ID {@code R.id.male_cb}.
     */
    @NonNull
    public final CheckBox maleCb;

    /**
     * A view binding field for the view with ID {@code R.id.male_layout}.
     */
    @NonNull
    public final ConstraintLayout maleLayout;

    /**
     * A view binding field for the view with ID {@code R.id.male_tv}.
     */
    @NonNull
    public final TextView maleTv;

    /**
     * A view binding field for the view with ID {@code R.id.public_bt}.
     */
    @NonNull
    public final ImageButton publicBt;

    /**
     * A view binding field for the view with ID {@code R.id.public_layout}.
     */
    @NonNull
    public final ConstraintLayout publicLayout;

    /**
     * A view binding field for the view with ID {@code R.id.public_tv}.
     */
    @NonNull
    public final TextView publicTv;

    /**
     * A view binding field for the view with ID {@code R.id.sex_title}.
     */
    @NonNull
    public final TextView sexTitle;

    /**
     * A view binding field for the view with ID {@code R.id.title_bar}.
     */
    @NonNull
    public final TitleBar titleBar;

    private ActivityTalvitroSexModifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox femaleCb, @NonNull ConstraintLayout femaleLayout,
            @NonNull TextView femaleTv, @NonNull View lineView, @NonNull CheckBox maleCb,
            @NonNull ConstraintLayout maleLayout, @NonNull TextView maleTv,
            @NonNull ImageButton publicBt, @NonNull ConstraintLayout publicLayout,
            @NonNull TextView publicTv, @NonNull TextView sexTitle, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.femaleCb = femaleCb;
        this.femaleLayout = femaleLayout;
        this.femaleTv = femaleTv;
        this.lineView = lineView;
        this.maleCb = maleCb;
        this.maleLayout = maleLayout;
        this.maleTv = maleTv;
        this.publicBt = publicBt;
        this.publicLayout = publicLayout;
        this.publicTv = publicTv;
        this.sexTitle = sexTitle;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTalvitroSexModifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_* attributes are not resolved; the caller must add
        // getRoot() to its own container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTalvitroSexModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and then adds the view by hand, so the inflated ConstraintLayout
        // itself is what gets bound.
        View root = inflater.inflate(R.layout.activity_talvitro_sex_modify, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTalvitroSexModifyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out with its ID still in id, so the error names the first missing
        // view in the order below.
        missingId: {
            id = R.id.female_cb;
            CheckBox femaleCb = ViewBindings.findChildViewById(rootView, id);
            if (femaleCb == null) {
                break missingId;
            }

            id = R.id.female_layout;
            ConstraintLayout femaleLayout = ViewBindings.findChildViewById(rootView, id);
            if (femaleLayout == null) {
                break missingId;
            }

            id = R.id.female_tv;
            TextView femaleTv = ViewBindings.findChildViewById(rootView, id);
            if (femaleTv == null) {
                break missingId;
            }

            id = R.id.line_view;
            // Declared as a plain View, so any view type with ID line_view is accepted.
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.male_cb;
            CheckBox maleCb = ViewBindings.findChildViewById(rootView, id);
            if (maleCb == null) {
                break missingId;
            }

            id = R.id.male_layout;
            ConstraintLayout maleLayout = ViewBindings.findChildViewById(rootView, id);
            if (maleLayout == null) {
                break missingId;
            }

            id = R.id.male_tv;
            TextView maleTv = ViewBindings.findChildViewById(rootView, id);
            if (maleTv == null) {
                break missingId;
            }

            id = R.id.public_bt;
            ImageButton publicBt = ViewBindings.findChildViewById(rootView, id);
            if (publicBt == null) {
                break missingId;
            }

            id = R.id.public_layout;
            ConstraintLayout publicLayout = ViewBindings.findChildViewById(rootView, id);
            if (publicLayout == null) {
                break missingId;
            }

            id = R.id.public_tv;
            TextView publicTv = ViewBindings.findChildViewById(rootView, id);
            if (publicTv == null) {
                break missingId;
            }

            id = R.id.sex_title;
            TextView sexTitle = ViewBindings.findChildViewById(rootView, id);
            if (sexTitle == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires the bound view to be a ConstraintLayout. Any other root throws
            // ClassCastException once all lookups succeed.
            return new ActivityTalvitroSexModifyBinding((ConstraintLayout) rootView, femaleCb,
                    femaleLayout, femaleTv, lineView, maleCb, maleLayout, maleTv, publicBt,
                    publicLayout, publicTv, sexTitle, titleBar);
        }
        // Reached only by a break. Converts the missing ID to its resource name, for example one
        // ending in id/title_bar.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
