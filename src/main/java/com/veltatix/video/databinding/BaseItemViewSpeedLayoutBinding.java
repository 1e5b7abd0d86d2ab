/*
 * Binds the base_item_view_speed_layout layout: a LinearLayout root with prop and volume icon
 * ImageViews, speed and time TextViews, a speed image and an llSpeed LinearLayout. inflate creates
 * the tree and forwards it to bind. bind looks up those six descendants in a fixed order and
 * passes them to the private constructor. If any one is absent, no binding is created and bind
 * throws NullPointerException with the resource name of the first missing id, so callers of a
 * returned binding never see a null field.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class BaseItemViewSpeedLayoutBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot() and never exposed as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView baseItemViewPropIcon;

  @NonNull
  public final TextView baseItemViewSpeedText;

  @NonNull
  public final TextView baseItemViewTimeText;

  @NonNull
  public final ImageView baseItemViewVolumeIcon;

  @NonNull
  public final ImageView imageSpeed;

  @NonNull
  public final LinearLayout llSpeed;

  /**
   * Only bind calls this, after each of the six lookups has returned a non-null view.
   */
  private BaseItemViewSpeedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView baseItemViewPropIcon, @NonNull TextView baseItemViewSpeedText,
      @NonNull TextView baseItemViewTimeText, @NonNull ImageView baseItemViewVolumeIcon,
      @NonNull ImageView imageSpeed, @NonNull LinearLayout llSpeed) {
    this.rootView = rootView;
    this.baseItemViewPropIcon = baseItemViewPropIcon;
    this.baseItemViewSpeedText = baseItemViewSpeedText;
    this.baseItemViewTimeText = baseItemViewTimeText;
    this.baseItemViewVolumeIcon = baseItemViewVolumeIcon;
    this.imageSpeed = imageSpeed;
    this.llSpeed = llSpeed;
  }

  /**
   * Narrowed to LinearLayout so callers can use the root's type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching; the root stays detached.
   */
  @NonNull
  public static BaseItemViewSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseItemViewSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; with true it would return
    // the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.base_item_view_speed_layout, parent, false);
    // Requires a non-null parent when true, because addView is called on parent unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseItemViewSpeedLayoutBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id so the error path can name whichever view was not found.
    int id;
    // Any null result breaks out here, bypassing the return and reaching the throw at the end.
    missingId: {
      id = R.id.base_item_view_prop_icon;
      // findChildViewById checks only views below rootView and returns null when the id is absent.
      ImageView baseItemViewPropIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseItemViewPropIcon == null) {
        break missingId;
      }

      id = R.id.base_item_view_speed_text;
      TextView baseItemViewSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (baseItemViewSpeedText == null) {
        break missingId;
      }

      id = R.id.base_item_view_time_text;
      TextView baseItemViewTimeText = ViewBindings.findChildViewById(rootView, id);
      if (baseItemViewTimeText == null) {
        break missingId;
      }

      id = R.id.base_item_view_volume_icon;
      ImageView baseItemViewVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseItemViewVolumeIcon == null) {
        break missingId;
      }

      id = R.id.image_speed;
      ImageView imageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imageSpeed == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      // All six lookups have succeeded at this point; the cast requires rootView to be a
      // LinearLayout and otherwise throws ClassCastException.
      return new BaseItemViewSpeedLayoutBinding((LinearLayout) rootView, baseItemViewPropIcon,
          baseItemViewSpeedText, baseItemViewTimeText, baseItemViewVolumeIcon, imageSpeed, llSpeed);
    }
    // The int id from the failed step is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
