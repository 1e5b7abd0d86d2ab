/*
 * Binds the layout_confirm layout, whose FrameLayout root is also exposed as flConfirm, together
 * with a confirm image, a line view and a content text view. inflate creates the root detached and
 * hands it to bind, which looks up the three children by id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class LayoutConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as the private root; bind fills it by casting rather than by searching.
   */
  @NonNull
  public final FrameLayout flConfirm;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvContent;

  private LayoutConfirmBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flConfirm,
      @NonNull ImageView ivConfirm, @NonNull View line, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.flConfirm = flConfirm;
    this.ivConfirm = ivConfirm;
    this.line = line;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Only the three looked-up children can trigger the break, and id then names the first one
    // absent, such as R.id.line when iv_confirm exists but line does not.
    missingId: {
      // The root needs no lookup, so this step cannot fail on a missing id, only on a root that is
      // not a FrameLayout.
      FrameLayout flConfirm = (FrameLayout) rootView;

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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new LayoutConfirmBinding((FrameLayout) rootView, flConfirm, ivConfirm, line,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
