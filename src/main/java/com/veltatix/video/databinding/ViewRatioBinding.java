/*
 * Binds six RelativeLayout children of the view_ratio layout to typed fields. The inflate
 * overloads build the tree and pass its root to bind. bind checks rl_1_1, rl_16_9, rl_3_4, rl_4_3,
 * rl_9_16 and rl_original in that order. It returns a binding only when every lookup succeeds;
 * otherwise it throws, naming the first id it could not find. The root itself must be a
 * RelativeLayout.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ViewRatioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rl11;

  @NonNull
  public final RelativeLayout rl169;

  @NonNull
  public final RelativeLayout rl34;

  @NonNull
  public final RelativeLayout rl43;

  @NonNull
  public final RelativeLayout rl916;

  @NonNull
  public final RelativeLayout rlOriginal;

  /**
   * Only bind calls this, after confirming that all six views exist.
   */
  private ViewRatioBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rl11,
      @NonNull RelativeLayout rl169, @NonNull RelativeLayout rl34, @NonNull RelativeLayout rl43,
      @NonNull RelativeLayout rl916, @NonNull RelativeLayout rlOriginal) {
    this.rootView = rootView;
    this.rl11 = rl11;
    this.rl169 = rl169;
    this.rl34 = rl34;
    this.rl43 = rl43;
    this.rl916 = rl916;
    this.rlOriginal = rlOriginal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so inflate still returns the layout's own root.
    View root = inflater.inflate(R.layout.view_ratio, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if rl_3_4 and rl_original are both missing, id holds R.id.rl_3_4 at the break, so
    // only rl_3_4 is reported.
    missingId: {
      id = R.id.rl_1_1;
      RelativeLayout rl11 = ViewBindings.findChildViewById(rootView, id);
      if (rl11 == null) {
        break missingId;
      }

      id = R.id.rl_16_9;
      RelativeLayout rl169 = ViewBindings.findChildViewById(rootView, id);
      if (rl169 == null) {
        break missingId;
      }

      id = R.id.rl_3_4;
      RelativeLayout rl34 = ViewBindings.findChildViewById(rootView, id);
      if (rl34 == null) {
        break missingId;
      }

      id = R.id.rl_4_3;
      RelativeLayout rl43 = ViewBindings.findChildViewById(rootView, id);
      if (rl43 == null) {
        break missingId;
      }

      id = R.id.rl_9_16;
      RelativeLayout rl916 = ViewBindings.findChildViewById(rootView, id);
      if (rl916 == null) {
        break missingId;
      }

      id = R.id.rl_original;
      RelativeLayout rlOriginal = ViewBindings.findChildViewById(rootView, id);
      if (rlOriginal == null) {
        break missingId;
      }

      // The cast requires the view_ratio root to be a RelativeLayout.
      return new ViewRatioBinding((RelativeLayout) rootView, rl11, rl169, rl34, rl43, rl916,
          rlOriginal);
    }
    // The numeric id becomes its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
