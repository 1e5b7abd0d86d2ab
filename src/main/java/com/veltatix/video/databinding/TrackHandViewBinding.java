/*
 * Holds the three children of the track_hand_view layout under a LinearLayout root: two ImageViews
 * and a plain View. inflate builds the detached tree, optionally adds it to parent, then calls
 * bind. bind searches for each child by id in the order left hand, right hand, drag view. The
 * first one missing stops binding with a NullPointerException naming that id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class TrackHandViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView trackDragLeftHand;

  @NonNull
  public final ImageView trackDragRightHand;

  /**
   * This is declared as a plain View, so a view of any class under track_drag_view is accepted
   * without a cast failure.
   */
  @NonNull
  public final View trackDragView;

  private TrackHandViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView trackDragLeftHand, @NonNull ImageView trackDragRightHand,
      @NonNull View trackDragView) {
    this.rootView = rootView;
    this.trackDragLeftHand = trackDragLeftHand;
    this.trackDragRightHand = trackDragRightHand;
    this.trackDragView = trackDragView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackHandViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackHandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout parameters here. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.track_hand_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackHandViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The lookups run in a fixed order, so if both hands are absent, only track_drag_left_hand
      // is reported.
      id = R.id.track_drag_left_hand;
      ImageView trackDragLeftHand = ViewBindings.findChildViewById(rootView, id);
      if (trackDragLeftHand == null) {
        break missingId;
      }

      id = R.id.track_drag_right_hand;
      ImageView trackDragRightHand = ViewBindings.findChildViewById(rootView, id);
      if (trackDragRightHand == null) {
        break missingId;
      }

      id = R.id.track_drag_view;
      View trackDragView = ViewBindings.findChildViewById(rootView, id);
      if (trackDragView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // three lookups have succeeded.
      return new TrackHandViewBinding((LinearLayout) rootView, trackDragLeftHand,
          trackDragRightHand, trackDragView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
