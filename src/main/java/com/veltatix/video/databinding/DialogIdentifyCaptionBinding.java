/*
 * Binds the dialog_identify_caption layout to typed public fields, so callers use its buttons,
 * check boxes, switch and labels without their own id lookups. Both inflate overloads inflate the
 * layout unattached, add it to the parent only when asked, and then hand the root to bind. bind
 * can also be called on a view that is already inflated. It resolves each child id in a fixed
 * order and builds the object only when every lookup succeeds. The first id it cannot find aborts
 * with a NullPointerException naming that id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class DialogIdentifyCaptionBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; it is the same object that the public root
     * field holds.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btStartIdentify;

    @NonNull
    public final ImageButton btnAll;

    @NonNull
    public final ImageButton btnOnlyRecord;

    @NonNull
    public final ImageButton btnOnlyVideo;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final CheckBox rbChinese;

    @NonNull
    public final CheckBox rbDefault;

    @NonNull
    public final CheckBox rbEnglish;

    /**
     * Not looked up by id: bind fills it by casting the root view itself, so it and getRoot()
     * always return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwitchCompat scClearCaption;

    @NonNull
    public final TextView tvAll;

    @NonNull
    public final TextView tvBilingualSubtitles;

    @NonNull
    public final TextView tvChinese;

    @NonNull
    public final TextView tvClearCaption;

    @NonNull
    public final TextView tvDefault;

    @NonNull
    public final TextView tvEnglish;

    @NonNull
    public final TextView tvOnlyRecord;

    @NonNull
    public final TextView tvOnlyVideo;

    @NonNull
    public final TextView tvTopHint;

    /**
     * Private, so bind is the only way to get an instance; it stores the references without
     * checking them because bind has already turned every null lookup into an exception.
     */
    private DialogIdentifyCaptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btStartIdentify, @NonNull ImageButton btnAll,
            @NonNull ImageButton btnOnlyRecord, @NonNull ImageButton btnOnlyVideo,
            @NonNull ImageView ivClose, @NonNull CheckBox rbChinese, @NonNull CheckBox rbDefault,
            @NonNull CheckBox rbEnglish, @NonNull ConstraintLayout root,
            @NonNull SwitchCompat scClearCaption, @NonNull TextView tvAll,
            @NonNull TextView tvBilingualSubtitles, @NonNull TextView tvChinese,
            @NonNull TextView tvClearCaption, @NonNull TextView tvDefault,
            @NonNull TextView tvEnglish, @NonNull TextView tvOnlyRecord,
            @NonNull TextView tvOnlyVideo, @NonNull TextView tvTopHint) {
        this.rootView = rootView;
        this.btStartIdentify = btStartIdentify;
        this.btnAll = btnAll;
        this.btnOnlyRecord = btnOnlyRecord;
        this.btnOnlyVideo = btnOnlyVideo;
        this.ivClose = ivClose;
        this.rbChinese = rbChinese;
        this.rbDefault = rbDefault;
        this.rbEnglish = rbEnglish;
        this.root = root;
        this.scClearCaption = scClearCaption;
        this.tvAll = tvAll;
        this.tvBilingualSubtitles = tvBilingualSubtitles;
        this.tvChinese = tvChinese;
        this.tvClearCaption = tvClearCaption;
        this.tvDefault = tvDefault;
        this.tvEnglish = tvEnglish;
        this.tvOnlyRecord = tvOnlyRecord;
        this.tvOnlyVideo = tvOnlyVideo;
        this.tvTopHint = tvTopHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogIdentifyCaptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a container; the
        // caller must place getRoot() into a dialog or view group itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogIdentifyCaptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. Passing
        // parent still lets the inflater build layout params for the root. Attaching here would
        // make inflate return the parent rather than the layout root, and bind must receive the
        // root.
        View root = inflater.inflate(R.layout.dialog_identify_caption, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind then throws, the parent already holds
            // the inflated layout.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogIdentifyCaptionBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so after a break it names the view that was absent;
        // if bt_start_identify is found but btn_all is not, id still equals R.id.btn_all when the
        // message is built.
        int id;
        // Every break jumps past the return to the error path below. Only a pass in which all
        // lookups succeed leaves the block through the return.
        missingId:
        {
            id = R.id.bt_start_identify;
            Button btStartIdentify = ViewBindings.findChildViewById(rootView, id);
            if (btStartIdentify == null) {
                break missingId;
            }

            id = R.id.btn_all;
            ImageButton btnAll = ViewBindings.findChildViewById(rootView, id);
            if (btnAll == null) {
                break missingId;
            }

            id = R.id.btn_only_record;
            ImageButton btnOnlyRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnOnlyRecord == null) {
                break missingId;
            }

            id = R.id.btn_only_video;
            ImageButton btnOnlyVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnOnlyVideo == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rb_chinese;
            CheckBox rbChinese = ViewBindings.findChildViewById(rootView, id);
            if (rbChinese == null) {
                break missingId;
            }

            id = R.id.rb_default;
            CheckBox rbDefault = ViewBindings.findChildViewById(rootView, id);
            if (rbDefault == null) {
                break missingId;
            }

            id = R.id.rb_english;
            CheckBox rbEnglish = ViewBindings.findChildViewById(rootView, id);
            if (rbEnglish == null) {
                break missingId;
            }

            // The root is cast rather than searched for; a layout whose root is not a
            // ConstraintLayout fails here with ClassCastException before the remaining lookups
            // run.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.sc_clear_caption;
            SwitchCompat scClearCaption = ViewBindings.findChildViewById(rootView, id);
            if (scClearCaption == null) {
                break missingId;
            }

            id = R.id.tv_all;
            TextView tvAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAll == null) {
                break missingId;
            }

            id = R.id.tv_bilingual_subtitles;
            TextView tvBilingualSubtitles = ViewBindings.findChildViewById(rootView, id);
            if (tvBilingualSubtitles == null) {
                break missingId;
            }

            id = R.id.tv_chinese;
            TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
            if (tvChinese == null) {
                break missingId;
            }

            id = R.id.tv_clear_caption;
            TextView tvClearCaption = ViewBindings.findChildViewById(rootView, id);
            if (tvClearCaption == null) {
                break missingId;
            }

            id = R.id.tv_default;
            TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
            if (tvDefault == null) {
                break missingId;
            }

            id = R.id.tv_english;
            TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
            if (tvEnglish == null) {
                break missingId;
            }

            id = R.id.tv_only_record;
            TextView tvOnlyRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlyRecord == null) {
                break missingId;
            }

            id = R.id.tv_only_video;
            TextView tvOnlyVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlyVideo == null) {
                break missingId;
            }

            id = R.id.tv_top_hint;
            TextView tvTopHint = ViewBindings.findChildViewById(rootView, id);
            if (tvTopHint == null) {
                break missingId;
            }

            return new DialogIdentifyCaptionBinding((ConstraintLayout) rootView, btStartIdentify,
                    btnAll, btnOnlyRecord, btnOnlyVideo, ivClose, rbChinese, rbDefault, rbEnglish,
                    root, scClearCaption, tvAll, tvBilingualSubtitles, tvChinese, tvClearCaption,
                    tvDefault, tvEnglish, tvOnlyRecord, tvOnlyVideo, tvTopHint);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable; an id unknown to these resources makes this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
