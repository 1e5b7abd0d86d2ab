/*
 * Wraps the activity_fill_material layout: a FrameLayout root and nine required children,
 * including a RecyclerView, a ViewPager and a SlidingTabLayout. Creation flows from either inflate
 * overload into bind, which checks each id in turn. It builds the binding only when none is
 * missing, or else throws with the missing id's name. The binding only holds the views; it sets no
 * adapters, layout managers or listeners on them.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class ActivityFillMaterialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imagePoint;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlMediaSelected;

  /**
   * bind only looks this view up, so any adapter and layout manager must be attached by the code
   * using the binding.
   */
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

  /**
   * As with the list above, the pager is bound as found, with no adapter set here.
   */
  @NonNull
  public final ViewPager vpSelectMedia;

  private ActivityFillMaterialBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imagePoint, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlMediaSelected, @NonNull RecyclerView rvSelectedList,
      @NonNull SlidingTabLayout tlSelectMedia, @NonNull TextView tvNext,
      @NonNull TextView tvSelectedNum, @NonNull TextView tvTitle,
      @NonNull ViewPager vpSelectMedia) {
    this.rootView = rootView;
    this.imagePoint = imagePoint;
    this.ivBack = ivBack;
    this.rlMediaSelected = rlMediaSelected;
    this.rvSelectedList = rvSelectedList;
    this.tlSelectMedia = tlSelectMedia;
    this.tvNext = tvNext;
    this.tvSelectedNum = tvSelectedNum;
    this.tvTitle = tvTitle;
    this.vpSelectMedia = vpSelectMedia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFillMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so bind gets the layout root. When attachToParent is
   * true, the root is added by addView, and a null parent then throws NullPointerException.
   */
  @NonNull
  public static ActivityFillMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fill_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFillMaterialBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break carries the id of the first view not
    // found out of the block.
    missingId: {
      id = R.id.image_point;
      ImageView imagePoint = ViewBindings.findChildViewById(rootView, id);
      if (imagePoint == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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
      // The SlidingTabLayout type is enforced at this assignment; a view with this id of another
      // class throws ClassCastException.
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

      // Runs only after all nine lookups succeed; the root cast throws ClassCastException if the
      // bound view is not a FrameLayout.
      return new ActivityFillMaterialBinding((FrameLayout) rootView, imagePoint, ivBack,
          rlMediaSelected, rvSelectedList, tlSelectMedia, tvNext, tvSelectedNum, tvTitle,
          vpSelectMedia);
    }
    // Reached only by a break; the resolved resource name is appended to the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
