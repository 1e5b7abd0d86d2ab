/*
 * Binds the activity_custom_animate_sticker_effect layout: a RelativeLayout root and seven child
 * views held as final fields. Both inflate overloads produce the view tree and pass its root to
 * bind. bind looks each view up in order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.video.R;
import com.veltatix.video.base.view.CustomTitleBar;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

public final class ActivityCustomAnimateStickerEffectBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to that class, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the views bind already found; reached from nowhere else, so no field can be null.
   */
  private ActivityCustomAnimateStickerEffectBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivSticker, @NonNull SlidingTabLayout tabLayout,
      @NonNull CustomTitleBar titleBar, @NonNull View vBottomLine, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.ivConfirm = ivConfirm;
    this.ivSticker = ivSticker;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.vBottomLine = vBottomLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching.
   */
  @NonNull
  public static ActivityCustomAnimateStickerEffectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomAnimateStickerEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.activity_custom_animate_sticker_effect, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomAnimateStickerEffectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break here skips the return and reaches the throw with id still naming the missing view.
    // For example, if fl_fragment_container and iv_confirm exist but iv_sticker does not, the
    // message names iv_sticker and the last four lookups are skipped.
    missingId: {
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_sticker;
      ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The same tab_layout id is read as a TabLayout in ActivityCoverEditBinding. Each binding
      // checks the class only against its own layout, and here a view of another class fails with
      // ClassCastException on assignment.
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only after all seven views were found.
      return new ActivityCustomAnimateStickerEffectBinding((RelativeLayout) rootView,
          flFragmentContainer, ivConfirm, ivSticker, tabLayout, titleBar, vBottomLine, viewPager);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
