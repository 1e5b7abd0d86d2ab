/*
 * Inflates a layout with a ConstraintLayout root and exposes two ImageViews, a RoundProgressBar
 * and two TextViews found inside it. Both inflate overloads end in bind, and bind can also wrap a
 * view the caller already has. bind checks the five children in a fixed order and builds the
 * binding only when all of them are present. The resulting binding holds only references into that
 * one view tree and shares nothing with other instances.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.pelrorex.device.widget.RoundProgressBar;

/**
 * The private constructor makes bind the only source of instances, so every field is known to be
 * non-null.
 */
public final class ItemMusicFileTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSignState;

  /**
   * Declared with the custom RoundProgressBar type, so the layout must use that class for this
   * identifier.
   */
  @NonNull
  public final RoundProgressBar pbSignTransfer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private ItemMusicFileTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivSignState,
      @NonNull RoundProgressBar pbSignTransfer, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivSignState = ivSignState;
    this.pbSignTransfer = pbSignTransfer;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicFileTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters during inflation, and attachment is done afterwards by
   * addView. That means a true attachToParent combined with a null parent fails at addView.
   */
  @NonNull
  public static ItemMusicFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_music_file_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicFileTransferBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_sign_state;
      ImageView ivSignState = ViewBindings.findChildViewById(rootView, id);
      if (ivSignState == null) {
        break missingId;
      }

      id = R.id.pb_sign_transfer;
      // findChildViewById returns the found view typed to the variable. A view of another class
      // under this identifier would fail with ClassCastException rather than the missing-view
      // error.
      RoundProgressBar pbSignTransfer = ViewBindings.findChildViewById(rootView, id);
      if (pbSignTransfer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout only fails here after
      // all five lookups succeed.
      return new ItemMusicFileTransferBinding((ConstraintLayout) rootView, ivDelete, ivSignState,
          pbSignTransfer, tvMessage, tvTitle);
    }
    // Example: with iv_delete, iv_sign_state and pb_sign_transfer found but tv_message missing, id
    // holds tv_message, so the message names it even if tv_title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
