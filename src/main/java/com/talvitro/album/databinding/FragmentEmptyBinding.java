/*
 * Gives typed access to the fragment_empty layout: inflate builds the tree, optionally adds it to
 * a parent, and hands the root to bind, which resolves six required children and passes them to
 * the private constructor. Construction happens only after all lookups succeed, so every public
 * field is non-null from the start. Lookups follow a fixed order, and the first one that returns
 * null aborts bind with a NullPointerException carrying that view's resource name.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;

public final class FragmentEmptyBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; the public fields are its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ImageView titleBackIv;

  /**
   * titleBar is typed as a ConstraintLayout, so a view with this id of another class would fail
   * the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView videoMore;

  private FragmentEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyIv,
      @NonNull TextView emptyTv, @NonNull ImageView titleBackIv,
      @NonNull ConstraintLayout titleBar, @NonNull TextView titleTv,
      @NonNull TextView videoMore) {
    this.rootView = rootView;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.titleBackIv = titleBackIv;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.videoMore = videoMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies its layout params while keeping the
    // returned view the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_empty, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.video_more;
      TextView videoMore = ViewBindings.findChildViewById(rootView, id);
      if (videoMore == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; emptyTv, titleTv and videoMore are
      // all TextView, so swapping any two of them would still compile but bind the wrong views.
      return new FragmentEmptyBinding((ConstraintLayout) rootView, emptyIv, emptyTv, titleBackIv,
          titleBar, titleTv, videoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
