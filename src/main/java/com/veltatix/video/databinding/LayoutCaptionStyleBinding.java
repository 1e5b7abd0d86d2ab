/*
 * Binds the layout_caption_style layout: a RelativeLayout root with a bottom bar, a Material
 * TabLayout, a caption text input, a confirm image and a CustomViewPager. inflate creates the root
 * detached from any parent and passes it to bind. bind looks up all five children by id and
 * returns a binding only when each one is present; otherwise it throws with the name of the first
 * missing id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.video.R;
import com.veltatix.video.base.view.CustomViewPager;

public final class LayoutCaptionStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TabLayout captionStyleTab;

  @NonNull
  public final EditText etCaptionInput;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final CustomViewPager viewPager;

  private LayoutCaptionStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull TabLayout captionStyleTab,
      @NonNull EditText etCaptionInput, @NonNull ImageView ivConfirm,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.captionStyleTab = captionStyleTab;
    this.etCaptionInput = etCaptionInput;
    this.ivConfirm = ivConfirm;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCaptionStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCaptionStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params; the manual addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_caption_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCaptionStyleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out on a null result leaves the failing id for the
    // message. A missing et_caption_input, for example, stops the search before iv_confirm and
    // viewPager.
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.captionStyleTab;
      TabLayout captionStyleTab = ViewBindings.findChildViewById(rootView, id);
      if (captionStyleTab == null) {
        break missingId;
      }

      id = R.id.et_caption_input;
      EditText etCaptionInput = ViewBindings.findChildViewById(rootView, id);
      if (etCaptionInput == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new LayoutCaptionStyleBinding((RelativeLayout) rootView, bottomLayout, captionStyleTab,
          etCaptionInput, ivConfirm, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
