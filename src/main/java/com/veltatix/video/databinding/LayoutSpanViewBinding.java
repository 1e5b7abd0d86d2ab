/*
 * Keeps typed references to the twelve required views of layout_span_view: five ImageViews, two
 * LinearLayouts, a RelativeLayout, two TextViews and two plain Views. inflate attaches the
 * layout's views to a non-null parent and binds that parent, which becomes the root returned by
 * getRoot. bind finds each child by ID in a fixed order and throws a NullPointerException carrying
 * the resource name of the first one absent, so a built instance has every field set.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

import java.util.Objects;

public final class LayoutSpanViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFaceIcon;

  @NonNull
  public final ImageView ivLeftHand;

  @NonNull
  public final ImageView ivRightHand;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final ImageView ivVolumeIcon;

  @NonNull
  public final LinearLayout llDisplayContainer;

  @NonNull
  public final LinearLayout llSpeedContainer;

  @NonNull
  public final RelativeLayout rlContentContainer;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSpeed;

  /**
   * vEndEmpty and vStartEmpty are plain Views, so any view type under those IDs satisfies the
   * lookup.
   */
  @NonNull
  public final View vEndEmpty;

  @NonNull
  public final View vStartEmpty;

  /**
   * Private; bind is the only caller and passes the views in the same order it found them.
   */
  private LayoutSpanViewBinding(@NonNull View rootView, @NonNull ImageView ivFaceIcon,
      @NonNull ImageView ivLeftHand, @NonNull ImageView ivRightHand, @NonNull ImageView ivSpeed,
      @NonNull ImageView ivVolumeIcon, @NonNull LinearLayout llDisplayContainer,
      @NonNull LinearLayout llSpeedContainer, @NonNull RelativeLayout rlContentContainer,
      @NonNull TextView tvDuration, @NonNull TextView tvSpeed, @NonNull View vEndEmpty,
      @NonNull View vStartEmpty) {
    this.rootView = rootView;
    this.ivFaceIcon = ivFaceIcon;
    this.ivLeftHand = ivLeftHand;
    this.ivRightHand = ivRightHand;
    this.ivSpeed = ivSpeed;
    this.ivVolumeIcon = ivVolumeIcon;
    this.llDisplayContainer = llDisplayContainer;
    this.llSpeedContainer = llSpeedContainer;
    this.rlContentContainer = rlContentContainer;
    this.tvDuration = tvDuration;
    this.tvSpeed = tvSpeed;
    this.vEndEmpty = vEndEmpty;
    this.vStartEmpty = vStartEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpanViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that a break leaves it on the missing view. Lookups go top
    // to bottom and stop at the first failure: with the first five ImageViews present but
    // ll_display_container absent, the message names ll_display_container and the six IDs after it
    // are not tried.
    missingId: {
      id = R.id.iv_face_icon;
      ImageView ivFaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceIcon == null) {
        break missingId;
      }

      id = R.id.iv_left_hand;
      ImageView ivLeftHand = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHand == null) {
        break missingId;
      }

      id = R.id.iv_right_hand;
      ImageView ivRightHand = ViewBindings.findChildViewById(rootView, id);
      if (ivRightHand == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.iv_volume_icon;
      ImageView ivVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeIcon == null) {
        break missingId;
      }

      id = R.id.ll_display_container;
      LinearLayout llDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDisplayContainer == null) {
        break missingId;
      }

      id = R.id.ll_speed_container;
      LinearLayout llSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedContainer == null) {
        break missingId;
      }

      id = R.id.rl_content_container;
      // The result is cast to RelativeLayout at this assignment, so a view of another type under
      // rl_content_container raises ClassCastException instead of reaching the missing-ID path.
      RelativeLayout rlContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentContainer == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.v_end_empty;
      View vEndEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEndEmpty == null) {
        break missingId;
      }

      id = R.id.v_start_empty;
      View vStartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vStartEmpty == null) {
        break missingId;
      }

      return new LayoutSpanViewBinding(rootView, ivFaceIcon, ivLeftHand, ivRightHand, ivSpeed,
          ivVolumeIcon, llDisplayContainer, llSpeedContainer, rlContentContainer, tvDuration,
          tvSpeed, vEndEmpty, vStartEmpty);
    }
    // Resolves the failing ID to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSpanViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent and bind searches parent as the root, so parent
    // cannot be null and any earlier children of parent with these IDs may be found too.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_span_view, parent);
    return bind(parent);
  }
}
