/*
 * Binds the audio fade layout, R.layout.fragment_audio_fade, to a HorizontalSeekBar and two text
 * views for fade-in and fade-out. inflate builds the tree and passes the root to bind. bind
 * resolves the three views by id in that order and builds the holder only when all are found.
 * getRoot returns the ConstraintLayout around them.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.HorizontalSeekBar;

public final class FragmentAudioFadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalSeekBar seekBar;

  @NonNull
  public final TextView tvFadeIn;

  @NonNull
  public final TextView tvFadeOut;

  private FragmentAudioFadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalSeekBar seekBar, @NonNull TextView tvFadeIn, @NonNull TextView tvFadeOut) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvFadeIn = tvFadeIn;
    this.tvFadeOut = tvFadeOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioFadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioFadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root that bind expects. addView
    // attaches it afterwards if the caller asked.
    View root = inflater.inflate(R.layout.fragment_audio_fade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioFadeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.seek_bar;
      // The lookup casts to the declared type, so a view under seek_bar of an unrelated class
      // fails with ClassCastException, not with the missing-view exception.
      HorizontalSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_fade_in;
      TextView tvFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (tvFadeIn == null) {
        break missingId;
      }

      id = R.id.tv_fade_out;
      TextView tvFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvFadeOut == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAudioFadeBinding((ConstraintLayout) rootView, seekBar, tvFadeIn,
          tvFadeOut);
    }
    // For example, with seek_bar found and tv_fade_in missing, the message names tv_fade_in and
    // tv_fade_out is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
