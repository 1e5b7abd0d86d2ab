/*
 * Binds the item_music layout to typed view fields. Both inflate overloads load the layout and
 * pass its root to bind. bind looks up the play button, the image and the two text views, then
 * returns them together in one object. The fields are final and set only by the private
 * constructor, so a binding keeps the views it found. If any of the four ids is absent, bind
 * throws before building anything, so callers get every view or an exception.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemMusicBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton ibtPlay;

    @NonNull
    public final ImageView ivMusic;

    @NonNull
    public final TextView tvMusicAuthor;

    @NonNull
    public final TextView tvMusicName;

    private ItemMusicBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ibtPlay,
                             @NonNull ImageView ivMusic, @NonNull TextView tvMusicAuthor,
                             @NonNull TextView tvMusicName) {
        this.rootView = rootView;
        this.ibtPlay = ibtPlay;
        this.ivMusic = ivMusic;
        this.tvMusicAuthor = tvMusicAuthor;
        this.tvMusicName = tvMusicName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false. The root is created without parent layout parameters and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The view is inflated with false and added afterwards because attaching during inflation
        // would return parent, not the item root that bind needs. Parent still supplies layout
        // parameters. When attachToParent is true, parent must be non-null, or addView is called
        // on null.
        View root = inflater.inflate(R.layout.item_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMusicBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id into id before searching, so a break leaves id naming the first
        // missing view. For example, if ibt_play is found and iv_music is not, id holds
        // R.id.iv_music and the two text views are never looked up.
        missingId: {
            id = R.id.ibt_play;
            ImageButton ibtPlay = ViewBindings.findChildViewById(rootView, id);
            if (ibtPlay == null) {
                break missingId;
            }

            id = R.id.iv_music;
            ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
            if (ivMusic == null) {
                break missingId;
            }

            id = R.id.tv_music_author;
            TextView tvMusicAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvMusicAuthor == null) {
                break missingId;
            }

            id = R.id.tv_music_name;
            TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
            if (tvMusicName == null) {
                break missingId;
            }

            return new ItemMusicBinding((RelativeLayout) rootView, ibtPlay, ivMusic, tvMusicAuthor,
                    tvMusicName);
        }
        // Converts the numeric id into its full resource name, so the message names the view
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
