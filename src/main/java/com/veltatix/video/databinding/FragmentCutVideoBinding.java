/*
 * Binds the views of the cut-video fragment layout into one object with typed, non-null fields.
 * Callers reach the player surface, cut frame, seek bar, play controls and time labels through
 * those fields instead of repeated lookups. Both inflate overloads end in bind, and callers may
 * also pass an already inflated root straight to bind. bind resolves all eleven child views before
 * it builds the object, so an instance exists only when every view was found; otherwise it throws
 * and no binding is returned.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meicam.sdk.NvsLiveWindowExt;
import com.veltatix.video.R;
import com.veltatix.video.player.view.CutRectLayout;
import com.veltatix.video.player.view.TestRectView;

/**
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * views under the root it was made from.
 */
public final class FragmentCutVideoBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentPlaytime;

  @NonNull
  public final CutRectLayout cutView;

  @NonNull
  public final NvsLiveWindowExt liveWindow;

  @NonNull
  public final RelativeLayout playBarLayout;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final SeekBar playSeekBar;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final TestRectView test;

  @NonNull
  public final TestRectView test1;

  @NonNull
  public final TextView totalDuration;

  /**
   * Private so that bind, which checks every lookup for null first, is the only way to create an
   * instance.
   */
  private FragmentCutVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentPlaytime, @NonNull CutRectLayout cutView,
      @NonNull NvsLiveWindowExt liveWindow, @NonNull RelativeLayout playBarLayout,
      @NonNull ImageView playImage, @NonNull RelativeLayout playLayout,
      @NonNull SeekBar playSeekBar, @NonNull RelativeLayout playerLayout,
      @NonNull TestRectView test, @NonNull TestRectView test1, @NonNull TextView totalDuration) {
    this.rootView = rootView;
    this.currentPlaytime = currentPlaytime;
    this.cutView = cutView;
    this.liveWindow = liveWindow;
    this.playBarLayout = playBarLayout;
    this.playImage = playImage;
    this.playLayout = playLayout;
    this.playSeekBar = playSeekBar;
    this.playerLayout = playerLayout;
    this.test = test;
    this.test1 = test1;
    this.totalDuration = totalDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCutVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout parameters from that
    // parent while attachment is left to the step below. A true attachToParent needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cut_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The children are resolved the same way whether or not the root was just attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCutVideoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // Ids are checked in field order, and the first missing one ends the search. If
    // currentPlaytime and cut_view are found but liveWindow is not, id holds R.id.liveWindow when
    // the block is left, and the eight later views are never looked up.
    missingId: {
      id = R.id.currentPlaytime;
      TextView currentPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (currentPlaytime == null) {
        break missingId;
      }

      id = R.id.cut_view;
      CutRectLayout cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

      id = R.id.liveWindow;
      NvsLiveWindowExt liveWindow = ViewBindings.findChildViewById(rootView, id);
      if (liveWindow == null) {
        break missingId;
      }

      id = R.id.playBarLayout;
      RelativeLayout playBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (playBarLayout == null) {
        break missingId;
      }

      id = R.id.playImage;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.playLayout;
      RelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.playSeekBar;
      SeekBar playSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekBar == null) {
        break missingId;
      }

      id = R.id.playerLayout;
      RelativeLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.test;
      TestRectView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.test1;
      TestRectView test1 = ViewBindings.findChildViewById(rootView, id);
      if (test1 == null) {
        break missingId;
      }

      id = R.id.totalDuration;
      TextView totalDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws a
      // ClassCastException here rather than the missing-view error.
      return new FragmentCutVideoBinding((RelativeLayout) rootView, currentPlaytime, cutView,
          liveWindow, playBarLayout, playImage, playLayout, playSeekBar, playerLayout, test, test1,
          totalDuration);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
