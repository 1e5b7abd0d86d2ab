/*
 * Holds typed references to the views of the activity_template_material layout so callers can skip
 * repeated findViewById lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up ten child views by id in a fixed order and hands them to the private constructor;
 * it also works on a tree that was inflated elsewhere. A binding exists only once every lookup has
 * succeeded, so all its final fields are non-null. If a lookup fails, bind throws
 * NullPointerException naming the first id it could not find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.video.R;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

public final class ActivityTemplateMaterialBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and reachable only through getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imagePoint;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout rlMediaSelected;

  @NonNull
  public final RecyclerView rvSelectedList;

  @NonNull
  public final SlidingTabLayout tlSelectMedia;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpSelectMedia;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check
   * before it is stored.
   */
  private ActivityTemplateMaterialBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imagePoint, @NonNull ImageView ivBack, @NonNull ProgressBar loading,
      @NonNull RelativeLayout rlMediaSelected, @NonNull RecyclerView rvSelectedList,
      @NonNull SlidingTabLayout tlSelectMedia, @NonNull TextView tvNext,
      @NonNull TextView tvSelectedNum, @NonNull TextView tvTitle, @NonNull ViewPager vpSelectMedia) {
    this.rootView = rootView;
    this.imagePoint = imagePoint;
    this.ivBack = ivBack;
    this.loading = loading;
    this.rlMediaSelected = rlMediaSelected;
    this.rvSelectedList = rvSelectedList;
    this.tlSelectMedia = tlSelectMedia;
    this.tvNext = tvNext;
    this.tvSelectedNum = tvSelectedNum;
    this.tvTitle = tvTitle;
    this.vpSelectMedia = vpSelectMedia;
  }

  /**
   * Returns the FrameLayout at the top of the tree, the view a host attaches to its window or
   * container; the narrowed return type spares callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ActivityTemplateMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because attaching at inflate time would make
    // inflate return the parent instead of the layout root; the parent is used only to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_template_material, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateMaterialBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the id that failed, which the
    // error path reports.
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling through to the
    // exception below.
    missingId: {
      id = R.id.image_point;
      // findChildViewById searches the views below rootView, not rootView itself, and gives null
      // when none carries the id.
      ImageView imagePoint = ViewBindings.findChildViewById(rootView, id);
      if (imagePoint == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rl_media_selected;
      RelativeLayout rlMediaSelected = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaSelected == null) {
        break missingId;
      }

      id = R.id.rv_selected_list;
      RecyclerView rvSelectedList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedList == null) {
        break missingId;
      }

      id = R.id.tl_select_media;
      SlidingTabLayout tlSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (tlSelectMedia == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_selected_num;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_select_media;
      ViewPager vpSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpSelectMedia == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, for instance when
      // bind is handed a view from another layout.
      return new ActivityTemplateMaterialBinding((FrameLayout) rootView, imagePoint, ivBack,
          loading, rlMediaSelected, rvSelectedList, tlSelectMedia, tvNext, tvSelectedNum, tvTitle,
          vpSelectMedia);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message shows a
    // readable id name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
