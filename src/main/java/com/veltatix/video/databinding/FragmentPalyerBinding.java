/*
 * Binds the fragment_palyer layout, whose FrameLayout root holds a live window. The root is
 * exposed twice, through getRoot and through flRoot, and the live window is the only child that is
 * looked up. Both inflate overloads end in bind, which throws if that child is missing.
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

import com.meicam.sdk.NvsLiveWindowExt;
import com.veltatix.video.R;

public final class FragmentPalyerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final NvsLiveWindowExt liveWindow;

  /**
   * Receives the same view as both rootView and flRoot when called from bind.
   */
  private FragmentPalyerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull NvsLiveWindowExt liveWindow) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.liveWindow = liveWindow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPalyerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPalyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_palyer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPalyerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    missingId: {
      // flRoot is the root cast directly rather than found by id, so it needs no null check and
      // can never trigger the missing-view error. A root that is not a FrameLayout throws a
      // ClassCastException here.
      FrameLayout flRoot = (FrameLayout) rootView;

      // live_window is the only looked-up view, so it is the only id the error below can report.
      id = R.id.live_window;
      NvsLiveWindowExt liveWindow = ViewBindings.findChildViewById(rootView, id);
      if (liveWindow == null) {
        break missingId;
      }

      // flRoot and the cast rootView are the same object, so either reference reaches the same
      // layout.
      return new FragmentPalyerBinding((FrameLayout) rootView, flRoot, liveWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
