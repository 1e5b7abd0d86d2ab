/*
 * Binds the cut_same_base_fragment_video layout to typed fields so callers need no findViewById
 * calls. The inflate overloads build the view tree and hand it to bind. bind looks up the button,
 * then the live window, and throws a NullPointerException naming the first one it cannot find. The
 * root must be a FrameLayout, and it also serves as fragmentBaseParent, so those two fields refer
 * to the same view.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meicam.sdk.NvsLiveWindowExt;
import com.veltatix.video.R;

public final class CutSameBaseFragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fragmentBaseButton;

  @NonNull
  public final NvsLiveWindowExt fragmentBaseLiveWindow;

  /**
   * This is the same object as rootView, because bind assigns the root itself here instead of
   * searching for a child by ID.
   */
  @NonNull
  public final FrameLayout fragmentBaseParent;

  private CutSameBaseFragmentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fragmentBaseButton, @NonNull NvsLiveWindowExt fragmentBaseLiveWindow,
      @NonNull FrameLayout fragmentBaseParent) {
    this.rootView = rootView;
    this.fragmentBaseButton = fragmentBaseButton;
    this.fragmentBaseLiveWindow = fragmentBaseLiveWindow;
    this.fragmentBaseParent = fragmentBaseParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutSameBaseFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutSameBaseFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view, so the view is attached only once, just below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.cut_same_base_fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutSameBaseFragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends in one of two ways: a return with every view found, or a break to the
    // throw after it. At the break, id still holds the ID of the lookup that failed.
    missingId: {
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

      // The root is cast rather than looked up, so a root that is not a FrameLayout fails here
      // with a ClassCastException after both children were found.
      FrameLayout fragmentBaseParent = (FrameLayout) rootView;

      return new CutSameBaseFragmentVideoBinding((FrameLayout) rootView, fragmentBaseButton,
          fragmentBaseLiveWindow, fragmentBaseParent);
    }
    // getResourceName turns the int ID into its full resource name, so the message says which view
    // is missing instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
