/*
 * Binds the volume bottom view: a LinearLayout holding a confirm image, a SeekBarTextView, start
 * and end labels and a bottom line view. The two inflate overloads create the tree from
 * cut_layout_edit_bottom_volume_view and call bind. bind can also be used on a view inflated
 * elsewhere. It resolves the five children in order and either returns a complete holder or
 * throws, naming the missing ID.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.SeekBarTextView;

public final class CutLayoutEditBottomVolumeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final SeekBarTextView seekBarTextview;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  /**
   * Typed only as View, so a view of any class with this ID satisfies the binding.
   */
  @NonNull
  public final View vBottomLine;

  private CutLayoutEditBottomVolumeViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivConfirm, @NonNull SeekBarTextView seekBarTextview,
      @NonNull TextView tvEnd, @NonNull TextView tvStart, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.seekBarTextview = seekBarTextview;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutLayoutEditBottomVolumeViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutLayoutEditBottomVolumeViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cut_layout_edit_bottom_volume_view, parent, false);
    // Only this branch touches parent, so a null parent is allowed whenever attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutLayoutEditBottomVolumeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.seek_bar_textview;
      // Resolves to the project's SeekBarTextView. A child of another class under this ID makes
      // the assignment throw ClassCastException instead of breaking to the missing-ID path.
      SeekBarTextView seekBarTextview = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTextview == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The root cast comes last, after every lookup has succeeded, so a missing child is reported
      // before a wrong root type would be.
      return new CutLayoutEditBottomVolumeViewBinding((LinearLayout) rootView, ivConfirm,
          seekBarTextview, tvEnd, tvStart, vBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
