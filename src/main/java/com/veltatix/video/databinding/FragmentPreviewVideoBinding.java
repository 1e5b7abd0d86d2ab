/*
 * Binds the preview-video fragment layout: a RelativeLayout root holding an NvsLiveWindow and a
 * RelativeLayout with the id player_layout. Both inflate overloads end in bind, which resolves the
 * two views in order. bind returns a binding only when both are found and otherwise throws, naming
 * the first missing id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meicam.sdk.NvsLiveWindow;
import com.veltatix.video.R;

public final class FragmentPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NvsLiveWindow liveWindow;

  @NonNull
  public final RelativeLayout playerLayout;

  /**
   * Only bind calls this, after both lookups have passed their null checks.
   */
  private FragmentPreviewVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull NvsLiveWindow liveWindow, @NonNull RelativeLayout playerLayout) {
    this.rootView = rootView;
    this.liveWindow = liveWindow;
    this.playerLayout = playerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below only when asked; that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewVideoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // liveWindow is looked up before player_layout, so when both are missing the error names
    // liveWindow and player_layout is never searched for.
    missingId: {
      id = R.id.liveWindow;
      NvsLiveWindow liveWindow = ViewBindings.findChildViewById(rootView, id);
      if (liveWindow == null) {
        break missingId;
      }

      id = R.id.player_layout;
      RelativeLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws a ClassCastException
      // instead of the missing-view error.
      return new FragmentPreviewVideoBinding((RelativeLayout) rootView, liveWindow, playerLayout);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
