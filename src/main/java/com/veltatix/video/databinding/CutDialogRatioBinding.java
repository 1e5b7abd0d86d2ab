/*
 * Binds the cut_dialog_ratio layout, a RelativeLayout root with a close image, a ratio
 * RecyclerView and a title text. bind looks up the three children by id and also exposes the root
 * a second time as rlCutDialogRatioParent, so that field and getRoot return the same object.
 * Either inflate overload builds the tree and then passes it to bind. The first child that is not
 * found ends binding with a NullPointerException naming its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class CutDialogRatioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlCutDialogRatioParent;

  @NonNull
  public final RecyclerView rvRatio;

  @NonNull
  public final TextView tvTitle;

  private CutDialogRatioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlCutDialogRatioParent, @NonNull RecyclerView rvRatio,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlCutDialogRatioParent = rlCutDialogRatioParent;
    this.rvRatio = rvRatio;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutDialogRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutDialogRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the tree is added to it only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.cut_dialog_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutDialogRatioBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so there is no null check and id is left
      // at R.id.iv_close. A root that is not a RelativeLayout throws ClassCastException here,
      // before rvRatio is searched.
      RelativeLayout rlCutDialogRatioParent = (RelativeLayout) rootView;

      id = R.id.rvRatio;
      RecyclerView rvRatio = ViewBindings.findChildViewById(rootView, id);
      if (rvRatio == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again, giving the same object as rlCutDialogRatioParent.
      return new CutDialogRatioBinding((RelativeLayout) rootView, ivClose, rlCutDialogRatioParent,
          rvRatio, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
