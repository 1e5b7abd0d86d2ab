/*
 * Holds typed references to the caption mould layout's confirm icon, tab layout, divider line and
 * view pager, with a LinearLayout as its root. Both inflate overloads inflate the layout detached
 * and then call bind on the new root; the one-argument form passes no parent and never attaches.
 * bind checks the four required children in order and throws on the first one that is missing.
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
import com.veltatix.video.base.view.CustomViewPager;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

public final class ViewCaptionMouldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final View vLine;

  @NonNull
  public final CustomViewPager viewPager;

  private ViewCaptionMouldBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConfirm,
      @NonNull SlidingTabLayout tabLayout, @NonNull View vLine,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.tabLayout = tabLayout;
    this.vLine = vLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCaptionMouldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is deferred, so the parent only supplies layout parameters during inflation; when
   * attachToParent is true the root is added afterwards, so that case needs a non-null parent or
   * addView fails.
   */
  @NonNull
  public static ViewCaptionMouldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_caption_mould, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCaptionMouldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after every child has been found, so a root that is not a LinearLayout
      // shows up as a ClassCastException, not as a missing-view message.
      return new ViewCaptionMouldBinding((LinearLayout) rootView, ivConfirm, tabLayout, vLine,
          viewPager);
    }
    // For example, if the tab layout is absent, id is R.id.tab_layout when the block is left, and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
