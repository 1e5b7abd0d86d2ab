/*
 * Binds the ezpm_layout_file_playback layout: a ConstraintLayout root with three TextViews and a
 * ProgressBar, exposed as public final fields. inflate creates the tree and hands its root to
 * bind. bind looks up the four children in a fixed order and constructs the binding only when
 * every one is found. Otherwise it throws an exception naming the first missing id.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;

public final class EzpmLayoutFilePlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentPath;

  @NonNull
  public final TextView currentTime;

  /**
   * bind sets nothing on this ProgressBar, so its range and starting value are whatever the layout
   * defines.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView totalTime;

  private EzpmLayoutFilePlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentPath, @NonNull TextView currentTime, @NonNull ProgressBar progress,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.currentPath = currentPath;
    this.currentTime = currentTime;
    this.progress = progress;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzpmLayoutFilePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzpmLayoutFilePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // The addView below attaches it only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.ezpm_layout_file_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzpmLayoutFilePlaybackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // The order is current_path, current_time, progress, total_time. If both time labels are
    // missing, the message names current_time, the first one reached.
    missingId: {
      id = R.id.current_path;
      TextView currentPath = ViewBindings.findChildViewById(rootView, id);
      if (currentPath == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new EzpmLayoutFilePlaybackBinding((ConstraintLayout) rootView, currentPath,
          currentTime, progress, totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
