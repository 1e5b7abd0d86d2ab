/*
 * Binds a watermark effect list item: a RelativeLayout root, a cover image, a name label and a
 * mask view. The inflate overloads funnel into bind, which casts the root and then looks up three
 * children in order. It throws on the first child that is missing.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class WaterMarkEffectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flLayout;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vMask;

  private WaterMarkEffectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flLayout, @NonNull ImageView ivCover, @NonNull TextView tvName,
      @NonNull View vMask) {
    this.rootView = rootView;
    this.flLayout = flLayout;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterMarkEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterMarkEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here and is done by addView below, so attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.water_mark_effect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterMarkEffectItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // flLayout is the root itself, and it is cast before any lookup. A root that is not a
      // RelativeLayout therefore fails with ClassCastException rather than the missing-view
      // message.
      RelativeLayout flLayout = (RelativeLayout) rootView;

      // Lookups run cover, name, mask. For example, if iv_cover is absent, the error names
      // iv_cover and the other two are not searched.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // rootView and flLayout end up as the same object.
      return new WaterMarkEffectItemBinding((RelativeLayout) rootView, flLayout, ivCover, tvName,
          vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
