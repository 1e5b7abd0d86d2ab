/*
 * Binds the item_template layout, a RelativeLayout root holding two images and five text views,
 * into one object with a public final field per view. Callers either use an inflate overload,
 * which then calls bind, or pass an existing root straight to bind. bind looks up every child by
 * id before building the object, so a binding it returns has all seven views, and a missing view
 * ends in an exception.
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

public final class ItemTemplateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same RelativeLayout that bind
   * received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final TextView tvAssetPurchased;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTemplateName;

  @NonNull
  public final TextView tvUsedNum;

  @NonNull
  public final TextView tvUserName;

  private ItemTemplateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPortrait, @NonNull TextView tvAssetPurchased,
      @NonNull TextView tvDescription, @NonNull TextView tvTemplateName,
      @NonNull TextView tvUsedNum, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPortrait = ivPortrait;
    this.tvAssetPurchased = tvAssetPurchased;
    this.tvDescription = tvDescription;
    this.tvTemplateName = tvTemplateName;
    this.tvUsedNum = tvUsedNum;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while the view stays
    // detached. The manual addView below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first view that was not found. For example, if iv_cover is found but iv_portrait
    // is not, the search stops there and the five text views are never looked up.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.tv_asset_purchased;
      TextView tvAssetPurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetPurchased == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_template_name;
      TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      id = R.id.tv_used_num;
      TextView tvUsedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedNum == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new ItemTemplateBinding((RelativeLayout) rootView, ivCover, ivPortrait,
          tvAssetPurchased, tvDescription, tvTemplateName, tvUsedNum, tvUserName);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
