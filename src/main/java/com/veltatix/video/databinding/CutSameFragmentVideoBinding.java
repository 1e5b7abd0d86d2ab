/*
 * Binds the cut_same_fragment_video layout: a RelativeLayout root holding a CaptionBox, a button,
 * a live window and an inner RelativeLayout. inflate creates the tree and passes it to bind. bind
 * checks four children in a fixed order: caption box, button, live window, then the inner parent.
 * The first one that is absent stops the lookup, and its resource name goes into a
 * NullPointerException message. The same bind is used for a view inflated elsewhere.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranetro.cutsame.view.CaptionBox;
import com.meicam.sdk.NvsLiveWindowExt;
import com.veltatix.video.R;

public final class CutSameFragmentVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CaptionBox captionBox;

  @NonNull
  public final ImageView fragmentBaseButton;

  @NonNull
  public final NvsLiveWindowExt fragmentBaseLiveWindow;

  /**
   * This view is found by ID below the root instead of being the root itself. So it can be a
   * different RelativeLayout from the one getRoot returns.
   */
  @NonNull
  public final RelativeLayout fragmentBaseParent;

  private CutSameFragmentVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull CaptionBox captionBox, @NonNull ImageView fragmentBaseButton,
      @NonNull NvsLiveWindowExt fragmentBaseLiveWindow,
      @NonNull RelativeLayout fragmentBaseParent) {
    this.rootView = rootView;
    this.captionBox = captionBox;
    this.fragmentBaseButton = fragmentBaseButton;
    this.fragmentBaseLiveWindow = fragmentBaseLiveWindow;
    this.fragmentBaseParent = fragmentBaseParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutSameFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutSameFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is passed as false. Adding the
    // view happens in the next step, and only when attachToParent is true, in which case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.cut_same_fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutSameFragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. For
    // example, if the caption box is present but the button is not, the exception reports
    // fragment_base_button.
    missingId: {
      id = R.id.caption_box;
      CaptionBox captionBox = ViewBindings.findChildViewById(rootView, id);
      if (captionBox == null) {
        break missingId;
      }

      id = R.id.fragment_base_button;
      ImageView fragmentBaseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseButton == null) {
        break missingId;
      }

      id = R.id.fragment_base_live_window;
      NvsLiveWindowExt fragmentBaseLiveWindow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseLiveWindow == null) {
        break missingId;
      }

      id = R.id.fragment_base_parent;
      RelativeLayout fragmentBaseParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseParent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type throws a ClassCastException here
      // even though every child was found.
      return new CutSameFragmentVideoBinding((RelativeLayout) rootView, captionBox,
          fragmentBaseButton, fragmentBaseLiveWindow, fragmentBaseParent);
    }
    // This runs only after a break. It reports the single first missing view, not every missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
