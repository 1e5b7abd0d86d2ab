/*
 * Binds the activity_cover_edit layout by inflating it or accepting an already inflated root, then
 * looking up thirteen child views by id and holding them as final fields beside the
 * ConstraintLayout root. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so every instance goes through the same lookup. The first lookup that finds
 * nothing stops binding and throws a NullPointerException naming that id, so a returned binding
 * never holds a null view.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.video.R;
import com.veltatix.video.base.view.MViewPager;
import com.veltatix.video.business.assets.view.MYMultiBottomView;
import com.veltatix.video.myvideo.view.BottomContainer;

public final class ActivityCoverEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MYMultiBottomView editAddSticker;

  @NonNull
  public final FrameLayout editPreviewView;

  @NonNull
  public final BottomContainer flBottomContainer;

  @NonNull
  public final ImageView ivBackPressed;

  @NonNull
  public final ProgressBar pbSaveCover;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout topOperationBarLayout;

  @NonNull
  public final TextView tvNewCaption;

  @NonNull
  public final TextView tvNewCaptionMould;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View vSaveCover;

  @NonNull
  public final MViewPager viewPager;

  private ActivityCoverEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MYMultiBottomView editAddSticker, @NonNull FrameLayout editPreviewView,
      @NonNull BottomContainer flBottomContainer, @NonNull ImageView ivBackPressed,
      @NonNull ProgressBar pbSaveCover, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout topOperationBarLayout, @NonNull TextView tvNewCaption,
      @NonNull TextView tvNewCaptionMould, @NonNull TextView tvReset, @NonNull TextView tvSave,
      @NonNull View vSaveCover, @NonNull MViewPager viewPager) {
    this.rootView = rootView;
    this.editAddSticker = editAddSticker;
    this.editPreviewView = editPreviewView;
    this.flBottomContainer = flBottomContainer;
    this.ivBackPressed = ivBackPressed;
    this.pbSaveCover = pbSaveCover;
    this.tabLayout = tabLayout;
    this.topOperationBarLayout = topOperationBarLayout;
    this.tvNewCaption = tvNewCaption;
    this.tvNewCaptionMould = tvNewCaptionMould;
    this.tvReset = tvReset;
    this.tvSave = tvSave;
    this.vSaveCover = vSaveCover;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityCoverEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoverEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true it would return the
    // parent instead of the layout root, and bind needs the layout root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_cover_edit, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoverEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id still set to the view that was not found. For example, if edit_add_sticker is
    // found but edit_preview_view is not, the message names edit_preview_view and the remaining
    // eleven lookups never run.
    missingId: {
      id = R.id.edit_add_sticker;
      // The result is cast to the declared type on assignment. A view with this id but of another
      // class therefore fails with ClassCastException before the null check.
      MYMultiBottomView editAddSticker = ViewBindings.findChildViewById(rootView, id);
      if (editAddSticker == null) {
        break missingId;
      }

      id = R.id.edit_preview_view;
      FrameLayout editPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (editPreviewView == null) {
        break missingId;
      }

      id = R.id.fl_bottom_container;
      BottomContainer flBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_back_pressed;
      ImageView ivBackPressed = ViewBindings.findChildViewById(rootView, id);
      if (ivBackPressed == null) {
        break missingId;
      }

      id = R.id.pb_save_cover;
      ProgressBar pbSaveCover = ViewBindings.findChildViewById(rootView, id);
      if (pbSaveCover == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_operation_bar_layout;
      LinearLayout topOperationBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topOperationBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_new_caption;
      TextView tvNewCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCaption == null) {
        break missingId;
      }

      id = R.id.tv_new_caption_mould;
      TextView tvNewCaptionMould = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCaptionMould == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.v_save_cover;
      View vSaveCover = ViewBindings.findChildViewById(rootView, id);
      if (vSaveCover == null) {
        break missingId;
      }

      id = R.id.view_pager;
      MViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all thirteen views were found. A root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
      return new ActivityCoverEditBinding((ConstraintLayout) rootView, editAddSticker,
          editPreviewView, flBottomContainer, ivBackPressed, pbSaveCover, tabLayout,
          topOperationBarLayout, tvNewCaption, tvNewCaptionMould, tvReset, tvSave, vSaveCover,
          viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
