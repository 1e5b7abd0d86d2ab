package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.ImageViewCircle;
import com.videogo.widget.TitleBar;

/**
 * A view binding class for the layout {@code activity_talvitro_personal_info.xml}.
 */
public final class ActivityTalvitroPersonalInfoBinding implements ViewBinding {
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
     * A view binding field for the view with ID {@code R.id.avatar_image}.
     */
    @NonNull
    public final ImageViewCircle avatarImage;

    /**
     * A view binding field for the view with ID {@code R.id.birth_iv}.
     */
    @NonNull
    public final ImageView birthIv;

    /**
     * A view binding field for the view with ID {@code R.id.birth_layout}.
     */
    @NonNull
    public final ConstraintLayout birthLayout;

    /**
     * A view binding field for the view with ID {@code R.id.birth_text}.
     */
    @NonNull
    public final TextView birthText;

    /**
     * A view binding field for the view with ID {@code R.id.height_iv}.
     */
    @NonNull
    public final ImageView heightIv;

    /**
     * A view binding field for the view with ID {@code R.id.height_layout}.
     */
    @NonNull
    public final ConstraintLayout heightLayout;

    /**
     * A view binding field for the view with ID {@code R.id.height_text}.
     */
    @NonNull
    public final TextView heightText;

    /**
     * A view binding field for the view with ID {@code R.id.nick_desc_tv}.
     */
    @NonNull
    public final TextView nickDescTv;

    /**
     * A view binding field for the view with ID {@code R.id.nick_layout}.
     */
    @NonNull
    public final ConstraintLayout nickLayout;

    /**
     * A view binding field for the view with ID {@code R.id.nick_more_iv}.
     */
    @NonNull
    public final ImageView nickMoreIv;

    /**
     * A view binding field for the view with ID {@code R.id.nick_text}.
     */
    @NonNull
    public final TextView nickText;

    /**
     * A view binding field for the view with ID {@code R.id.sex_iv}.
     */
    @NonNull
    public final ImageView sexIv;

    /**
     * A view binding field for the view with ID {@code R.id.sex_layout}.
     */
    @NonNull
    public final ConstraintLayout sexLayout;

    /**
     * A view binding field for the view with ID {@code R.id.sex_text}.
     */
    @NonNull
    public final TextView sexText;

    /**
     * A view binding field for the view with ID {@code R.id.title_bar}.
     */
    @NonNull
    public final TitleBar titleBar;

    /**
     * A view binding field for the view with ID {@code R.id.user_profile_layout}.
     */
    @NonNull
    public final ConstraintLayout userProfileLayout;

    /**
     * A view binding field for the view with ID {@code R.id.weight_iv}.
     */
    @NonNull
    public final ImageView weightIv;

    /**
     * A view binding field for the view with ID {@code R.id.weight_layout}.
     */
    @NonNull
    public final ConstraintLayout weightLayout;

    /**
     * A view binding field for the view with ID {@code R.id.weight_text}.
     */
    @NonNull
    public final TextView weightText;

    private ActivityTalvitroPersonalInfoBinding(@NonNull LinearLayout rootView,
            @NonNull ImageViewCircle avatarImage, @NonNull ImageView birthIv,
            @NonNull ConstraintLayout birthLayout, @NonNull TextView birthText,
            @NonNull ImageView heightIv, @NonNull ConstraintLayout heightLayout,
            @NonNull TextView heightText, @NonNull TextView nickDescTv,
            @NonNull ConstraintLayout nickLayout, @NonNull ImageView nickMoreIv,
            @NonNull TextView nickText, @NonNull ImageView sexIv,
            @NonNull ConstraintLayout sexLayout, @NonNull TextView sexText,
            @NonNull TitleBar titleBar, @NonNull ConstraintLayout userProfileLayout,
            @NonNull ImageView weightIv, @NonNull ConstraintLayout weightLayout,
            @NonNull TextView weightText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.birthIv = birthIv;
        this.birthLayout = birthLayout;
        this.birthText = birthText;
        this.heightIv = heightIv;
        this.heightLayout = heightLayout;
        this.heightText = heightText;
        this.nickDescTv = nickDescTv;
        this.nickLayout = nickLayout;
        this.nickMoreIv = nickMoreIv;
        this.nickText = nickText;
        this.sexIv = sexIv;
        this.sexLayout = sexLayout;
        this.sexText = sexText;
        this.titleBar = titleBar;
        this.userProfileLayout = userProfileLayout;
        this.weightIv = weightIv;
        this.weightLayout = weightLayout;
        this.weightText = weightText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater cannot resolve the root's layout_* attributes, and the caller
     * must attach getRoot() itself.
     */
    @NonNull
    public static ActivityTalvitroPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTalvitroPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so the parent only supplies layout params. Attaching
        // is done by hand below so that root is the inflated layout itself.
        View root = inflater.inflate(R.layout.activity_talvitro_personal_info, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTalvitroPersonalInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup leaves its ID in id and breaks out of this labelled block. The
        // exception after the block then names the first missing view, in the order checked here.
        missingId: {
            id = R.id.avatar_image;
            // findChildViewById looks among rootView's descendants. A view whose type differs from
            // the declared one fails with ClassCastException rather than returning null.
            ImageViewCircle avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.birth_iv;
            ImageView birthIv = ViewBindings.findChildViewById(rootView, id);
            if (birthIv == null) {
                break missingId;
            }

            id = R.id.birth_layout;
            ConstraintLayout birthLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthLayout == null) {
                break missingId;
            }

            id = R.id.birth_text;
            TextView birthText = ViewBindings.findChildViewById(rootView, id);
            if (birthText == null) {
                break missingId;
            }

            id = R.id.height_iv;
            ImageView heightIv = ViewBindings.findChildViewById(rootView, id);
            if (heightIv == null) {
                break missingId;
            }

            id = R.id.height_layout;
            ConstraintLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
            if (heightLayout == null) {
                break missingId;
            }

            id = R.id.height_text;
            TextView heightText = ViewBindings.findChildViewById(rootView, id);
            if (heightText == null) {
                break missingId;
            }

            id = R.id.nick_desc_tv;
            TextView nickDescTv = ViewBindings.findChildViewById(rootView, id);
            if (nickDescTv == null) {
                break missingId;
            }

            id = R.id.nick_layout;
            ConstraintLayout nickLayout = ViewBindings.findChildViewById(rootView, id);
            if (nickLayout == null) {
                break missingId;
            }

            id = R.id.nick_more_iv;
            ImageView nickMoreIv = ViewBindings.findChildViewById(rootView, id);
            if (nickMoreIv == null) {
                break missingId;
            }

            id = R.id.nick_text;
            TextView nickText = ViewBindings.findChildViewById(rootView, id);
            if (nickText == null) {
                break missingId;
            }

            id = R.id.sex_iv;
            ImageView sexIv = ViewBindings.findChildViewById(rootView, id);
            if (sexIv == null) {
                break missingId;
            }

            id = R.id.sex_layout;
            ConstraintLayout sexLayout = ViewBindings.findChildViewById(rootView, id);
            if (sexLayout == null) {
                break missingId;
            }

            id = R.id.sex_text;
            TextView sexText = ViewBindings.findChildViewById(rootView, id);
            if (sexText == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.user_profile_layout;
            ConstraintLayout userProfileLayout = ViewBindings.findChildViewById(rootView, id);
            if (userProfileLayout == null) {
                break missingId;
            }

            id = R.id.weight_iv;
            ImageView weightIv = ViewBindings.findChildViewById(rootView, id);
            if (weightIv == null) {
                break missingId;
            }

            id = R.id.weight_layout;
            ConstraintLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
            if (weightLayout == null) {
                break missingId;
            }

            id = R.id.weight_text;
            TextView weightText = ViewBindings.findChildViewById(rootView, id);
            if (weightText == null) {
                break missingId;
            }

            // The cast requires the bound view to be a LinearLayout. Another root type throws
            // ClassCastException, and only after all twenty lookups have succeeded.
            return new ActivityTalvitroPersonalInfoBinding((LinearLayout) rootView, avatarImage,
                    birthIv, birthLayout, birthText, heightIv, heightLayout, heightText,
                    nickDescTv, nickLayout, nickMoreIv, nickText, sexIv, sexLayout, sexText,
                    titleBar, userProfileLayout, weightIv, weightLayout, weightText);
        }
        // Reached only through break missingId. getResourceName turns the numeric ID into a
        // readable name ending in id/ plus the entry, for example id/title_bar.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, not as a failed lookup type, so
        // callers catching other exceptions will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
