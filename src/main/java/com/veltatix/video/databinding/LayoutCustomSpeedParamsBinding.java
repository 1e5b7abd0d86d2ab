/*
 * Binds the layout_custom_speed_params layout, which is inflated directly into a required parent
 * container. inflate adds the layout's views to parent and then binds parent, so getRoot returns
 * that container. bind searches it for five views: two LinearLayouts, a speed TextView, and
 * background and shadow views.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class LayoutCustomSpeedParamsBinding implements ViewBinding {
  /**
   * A plain View because the root is the caller's container, not a view declared in this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout data;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final LinearLayout viewMask;

  @NonNull
  public final View viewShadow;

  private LayoutCustomSpeedParamsBinding(@NonNull View rootView, @NonNull LinearLayout data,
      @NonNull TextView tvSpeed, @NonNull View viewBackground, @NonNull LinearLayout viewMask,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.data = data;
    this.tvSpeed = tvSpeed;
    this.viewBackground = viewBackground;
    this.viewMask = viewMask;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomSpeedParamsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The children are added to parent and parent is what gets bound, so it cannot be null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, inflate attaches the content to parent before bind runs.
    inflater.inflate(R.layout.layout_custom_speed_params, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCustomSpeedParamsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to it, such as R.id.view_mask when data,
    // tv_speed and view_background are found but view_mask is not.
    missingId: {
      id = R.id.data;
      LinearLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_mask;
      LinearLayout viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      return new LayoutCustomSpeedParamsBinding(rootView, data, tvSpeed, viewBackground, viewMask,
          viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
