/*
 * Binds five views of the view_sticker_effect_item layout to typed fields: two images, a label and
 * two RelativeLayout containers. The inflate overloads create the tree and hand its root to bind.
 * bind checks icon, iv_select_bg, name, rl_content and rl_more in that order. It returns a binding
 * only when all five are found and otherwise throws with the first missing id's resource name. The
 * root itself must be a RelativeLayout.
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

public final class ViewStickerEffectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivSelectBg;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlMore;

  /**
   * Only bind creates instances, after confirming that each of the five views exists.
   */
  private ViewStickerEffectItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivSelectBg, @NonNull TextView name, @NonNull RelativeLayout rlContent,
      @NonNull RelativeLayout rlMore) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivSelectBg = ivSelectBg;
    this.name = name;
    this.rlContent = rlContent;
    this.rlMore = rlMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStickerEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStickerEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the item's own root; attachment is done
    // below only on request.
    View root = inflater.inflate(R.layout.view_sticker_effect_item, parent, false);
    // A true flag with a null parent would fail here, so callers attaching must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStickerEffectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks stop at the first miss. If name and rl_more are both missing, id holds R.id.name at
    // the break and only name is reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_select_bg;
      ImageView ivSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      // Reached only after all five lookups have returned views; the cast needs a RelativeLayout
      // root.
      return new ViewStickerEffectItemBinding((RelativeLayout) rootView, icon, ivSelectBg, name,
          rlContent, rlMore);
    }
    // Converts the numeric id to its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
