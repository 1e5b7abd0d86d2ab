/*
 * Wraps the single-clip fragment layout, whose FrameLayout root holds one live window view, so
 * callers reach that child through a typed field instead of repeated lookups. Both inflate
 * overloads build the view tree and hand it to bind, which finds the child once and throws as soon
 * as the layout lacks it.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meicam.sdk.NvsLiveWindow;
import com.veltatix.video.R;

public final class FragmentSingleClipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NvsLiveWindow liveWindow;

  /**
   * Only bind calls this, and only after the lookup succeeded, so liveWindow is never null.
   */
  private FragmentSingleClipBinding(@NonNull FrameLayout rootView,
      @NonNull NvsLiveWindow liveWindow) {
    this.rootView = rootView;
    this.liveWindow = liveWindow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which only supplies layout params here; the explicit addView below then needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_single_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleClipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.liveWindow;
      NvsLiveWindow liveWindow = ViewBindings.findChildViewById(rootView, id);
      if (liveWindow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type raises
      // ClassCastException here.
      return new FragmentSingleClipBinding((FrameLayout) rootView, liveWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
