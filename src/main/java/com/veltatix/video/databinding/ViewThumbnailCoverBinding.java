/*
 * Binds the thumbnail cover layout, whose views are added straight into a caller's container
 * rather than under a root of their own. After inflate, the binding's root is that container and
 * the eight child views are looked up inside it. bind checks the views in a fixed order and throws
 * on the first one missing, so a partly bound object is never returned.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ViewThumbnailCoverBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flKeyFrameContainer;

  @NonNull
  public final ImageView ivFaceIcon;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final ImageView ivVolumeIcon;

  @NonNull
  public final LinearLayout llSpeedContainer;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final View vEmptyAnimationIn;

  @NonNull
  public final View vEmptyAnimationOut;

  private ViewThumbnailCoverBinding(@NonNull View rootView,
      @NonNull FrameLayout flKeyFrameContainer, @NonNull ImageView ivFaceIcon,
      @NonNull ImageView ivSpeed, @NonNull ImageView ivVolumeIcon,
      @NonNull LinearLayout llSpeedContainer, @NonNull TextView tvSpeed,
      @NonNull View vEmptyAnimationIn, @NonNull View vEmptyAnimationOut) {
    this.rootView = rootView;
    this.flKeyFrameContainer = flKeyFrameContainer;
    this.ivFaceIcon = ivFaceIcon;
    this.ivSpeed = ivSpeed;
    this.ivVolumeIcon = ivVolumeIcon;
    this.llSpeedContainer = llSpeedContainer;
    this.tvSpeed = tvSpeed;
    this.vEmptyAnimationIn = vEmptyAnimationIn;
    this.vEmptyAnimationOut = vEmptyAnimationOut;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag, because the inflated views must go into parent for the lookups in bind
   * to find them.
   */
  @NonNull
  public static ViewThumbnailCoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the parameter name, before the inflater or bind touch a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate adds the layout's views to parent. Its
    // return value is not needed, since parent is what gets bound.
    inflater.inflate(R.layout.view_thumbnail_cover, parent);
    // Binding parent means every lookup searches the whole container, so a view elsewhere in
    // parent with one of these ids could be picked up instead.
    return bind(parent);
  }

  @NonNull
  public static ViewThumbnailCoverBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in the order the fields are declared, and id records the resource currently
    // being sought. For example, if fl_key_frame_container and iv_face_icon exist but iv_speed
    // does not, the exception names iv_speed and the remaining five ids are never checked.
    missingId: {
      id = R.id.fl_key_frame_container;
      FrameLayout flKeyFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (flKeyFrameContainer == null) {
        break missingId;
      }

      id = R.id.iv_face_icon;
      ImageView ivFaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceIcon == null) {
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

      id = R.id.ll_speed_container;
      LinearLayout llSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedContainer == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.v_empty_animation_in;
      View vEmptyAnimationIn = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyAnimationIn == null) {
        break missingId;
      }

      id = R.id.v_empty_animation_out;
      View vEmptyAnimationOut = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyAnimationOut == null) {
        break missingId;
      }

      // The root is kept as a plain View, so any view type passes here, unlike the casts done by
      // the other bindings.
      return new ViewThumbnailCoverBinding(rootView, flKeyFrameContainer, ivFaceIcon, ivSpeed,
          ivVolumeIcon, llSpeedContainer, tvSpeed, vEmptyAnimationIn, vEmptyAnimationOut);
    }
    // The resource name is looked up only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
