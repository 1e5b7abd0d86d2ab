/*
 * Keeps typed references to the five required views of layout_mask_view. inflate adds that
 * layout's views to a given parent and passes the parent to bind, so the parent itself is the root
 * that getRoot returns. bind looks each view up by ID and either builds the binding through the
 * private constructor or throws a NullPointerException naming the first ID it could not find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

import java.util.Objects;

public final class LayoutMaskViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRevert;

  @NonNull
  public final View vBottomLine;

  /**
   * Private, so instances only come from bind, after every view has been found.
   */
  private LayoutMaskViewBinding(@NonNull View rootView, @NonNull ImageView ivConfirm,
      @NonNull RecyclerView recycleView, @NonNull TextView tvContent, @NonNull TextView tvRevert,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.recycleView = recycleView;
    this.tvContent = tvContent;
    this.tvRevert = tvRevert;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaskViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the missing view;
    // with iv_confirm present and recycleView absent, the error names recycleView and the last
    // three IDs are never tried.
    missingId: {
      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_revert;
      TextView tvRevert = ViewBindings.findChildViewById(rootView, id);
      if (tvRevert == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      return new LayoutMaskViewBinding(rootView, ivConfirm, recycleView, tvContent, tvRevert,
          vBottomLine);
    }
    // getResourceName turns the failing ID into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, and bind then treats all of parent as the root,
    // so a null parent is rejected first with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_mask_view, parent);
    return bind(parent);
  }
}
