/*
 * Binds the ed_dialog_no_device layout, exposing two buttons, three text views and a plain view
 * through final fields. Either inflate method creates the tree and hands it to bind, and callers
 * may also bind a tree they already have. bind checks the six children in a fixed order, throws
 * with the first missing id, and otherwise returns an object whose references stay fixed.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;

public final class EdDialogNoDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSavePreview;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so any view type under view_slider satisfies the lookup.
   */
  @NonNull
  public final View viewSlider;

  /**
   * Private, so bind is the only way to build an instance, and it passes each argument only after
   * finding it.
   */
  private EdDialogNoDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnSavePreview, @NonNull TextView tvTime, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull View viewSlider) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSavePreview = btnSavePreview;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdDialogNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params during inflation. Attaching happens through
   * addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static EdDialogNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ed_dialog_no_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants in field order, btn_back first and view_slider last, and stops
   * at the first lookup that returns null.
   */
  @NonNull
  public static EdDialogNoDeviceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save_preview;
      Button btnSavePreview = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePreview == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new EdDialogNoDeviceBinding((ConstraintLayout) rootView, btnBack, btnSavePreview,
          tvTime, tvTips, tvTitle, viewSlider);
    }
    // Example: with btn_back present and btn_save_preview absent, id remains
    // R.id.btn_save_preview, and its resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
