/*
 * Wraps the caption_apply_to_all layout, a RelativeLayout root holding one LinearLayout child,
 * ll_apply_to_all, and exposes that child as a field. Both inflate overloads lead to bind, which
 * looks the child up by id. If the child is absent, bind throws a NullPointerException naming the
 * id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class CaptionApplyToAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llApplyToAll;

  private CaptionApplyToAllBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llApplyToAll) {
    this.rootView = rootView;
    this.llApplyToAll = llApplyToAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionApplyToAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptionApplyToAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.caption_apply_to_all, parent, false);
    // A true flag adds the new root to parent, which must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptionApplyToAllBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ll_apply_to_all;
      LinearLayout llApplyToAll = ViewBindings.findChildViewById(rootView, id);
      if (llApplyToAll == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; a different root type throws
      // ClassCastException here.
      return new CaptionApplyToAllBinding((RelativeLayout) rootView, llApplyToAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
