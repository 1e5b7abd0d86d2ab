/*
 * Wraps the view_menu_effect_target layout, whose root is a ConstraintLayout, in typed fields for
 * five required children. inflate builds the tree and passes it to bind, which finds each child by
 * id in a fixed order. If every lookup succeeds, bind builds the binding through the private
 * constructor; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

/**
 * Constructed only by bind after every lookup succeeded, so no public field is null.
 */
public final class ViewMenuEffectTargetBinding implements ViewBinding {
  /**
   * Root view, cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final View line;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvContent;

  /**
   * Private; arguments are passed in bind's lookup order.
   */
  private ViewMenuEffectTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivConfirm, @NonNull View line, @NonNull View mask,
      @NonNull RecyclerView rvList, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.line = line;
    this.mask = mask;
    this.rvList = rvList;
    this.tvContent = tvContent;
  }

  /**
   * Returns the bound root unchanged.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuEffectTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the inflater itself is always called with
   * attachToRoot false.
   */
  @NonNull
  public static ViewMenuEffectTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_menu_effect_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuEffectTargetBinding bind(@NonNull View rootView) {
    // On the first missing child view, the id last looked up is reported below.
    int id;
    // Null lookups break to the throw below with id still naming the failed lookup.
    missingId: {
      // With mask and tv_content both absent, only mask is reported, because it is checked first.
      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Cast needs a ConstraintLayout root, or it throws ClassCastException before any
      // missing-view error.
      return new ViewMenuEffectTargetBinding((ConstraintLayout) rootView, ivConfirm, line, mask,
          rvList, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
