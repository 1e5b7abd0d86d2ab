/*
 * Exposes the eleven views of the activity_access_control_card_guide layout as non-null typed
 * fields. The inflate overloads inflate the layout and delegate to bind, which resolves the views
 * in declaration order and constructs the instance only after the last lookup succeeds. The first
 * missing view stops the process with a NullPointerException carrying that view's resource name,
 * so an instance never exists with some fields unbound. The layout root must be a LinearLayout for
 * the final cast in bind to succeed.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityAccessControlCardGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCommunityAccessControlTip;

  @NonNull
  public final ConstraintLayout clHomeDoorLockTip;

  @NonNull
  public final ImageView imgTip1;

  @NonNull
  public final ImageView imgTip2;

  @NonNull
  public final LinearLayout llPointContainer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTitleTip1;

  @NonNull
  public final TextView tvTitleTip2;

  @NonNull
  public final ViewPager vpGuideStep;

  /**
   * Reachable only from bind, after every argument has been checked for null; the field
   * assignments do no validation of their own.
   */
  private ActivityAccessControlCardGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCommunityAccessControlTip,
      @NonNull ConstraintLayout clHomeDoorLockTip, @NonNull ImageView imgTip1,
      @NonNull ImageView imgTip2, @NonNull LinearLayout llPointContainer,
      @NonNull TitleBar titleBar, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull TextView tvTitleTip1, @NonNull TextView tvTitleTip2, @NonNull ViewPager vpGuideStep) {
    this.rootView = rootView;
    this.clCommunityAccessControlTip = clCommunityAccessControlTip;
    this.clHomeDoorLockTip = clHomeDoorLockTip;
    this.imgTip1 = imgTip1;
    this.imgTip2 = imgTip2;
    this.llPointContainer = llPointContainer;
    this.titleBar = titleBar;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTitleTip1 = tvTitleTip1;
    this.tvTitleTip2 = tvTitleTip2;
    this.vpGuideStep = vpGuideStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessControlCardGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for inflating without a container; nothing is attached and the root has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessControlCardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false keeps the returned view as the layout root rather than parent,
    // so bind receives the right view. The manual addView below then does the attaching, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_access_control_card_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessControlCardGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below records its ID in id before searching, so a break leaves id pointing at
    // exactly the view that was not found.
    missingId: {
      id = R.id.cl_community_access_control_tip;
      // findChildViewById is generic, so a view of another class under this ID fails with
      // ClassCastException at this assignment instead of reaching the missing-ID message.
      ConstraintLayout clCommunityAccessControlTip = ViewBindings.findChildViewById(rootView, id);
      if (clCommunityAccessControlTip == null) {
        break missingId;
      }

      id = R.id.cl_home_door_lock_tip;
      ConstraintLayout clHomeDoorLockTip = ViewBindings.findChildViewById(rootView, id);
      if (clHomeDoorLockTip == null) {
        break missingId;
      }

      id = R.id.imgTip1;
      ImageView imgTip1 = ViewBindings.findChildViewById(rootView, id);
      if (imgTip1 == null) {
        break missingId;
      }

      id = R.id.imgTip2;
      ImageView imgTip2 = ViewBindings.findChildViewById(rootView, id);
      if (imgTip2 == null) {
        break missingId;
      }

      id = R.id.ll_point_container;
      LinearLayout llPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPointContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_title_tip1;
      TextView tvTitleTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip1 == null) {
        break missingId;
      }

      id = R.id.tv_title_tip2;
      TextView tvTitleTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip2 == null) {
        break missingId;
      }

      id = R.id.vp_guide_step;
      ViewPager vpGuideStep = ViewBindings.findChildViewById(rootView, id);
      if (vpGuideStep == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when all
      // eleven child lookups succeeded.
      return new ActivityAccessControlCardGuideBinding((LinearLayout) rootView,
          clCommunityAccessControlTip, clHomeDoorLockTip, imgTip1, imgTip2, llPointContainer,
          titleBar, tvTip1, tvTip2, tvTitleTip1, tvTitleTip2, vpGuideStep);
    }
    // Because checks stop at the first null, several missing views produce only one report. If
    // imgTip2 and vp_guide_step are both absent, only imgTip2 is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
