/*
 * Binds the music file scan layout's views to typed fields, so callers reach each view without
 * looking it up themselves. Both inflate methods end in bind, and callers can also hand an already
 * inflated view to bind directly. bind looks up six child views by id and throws on the first one
 * that is absent. The instance is built only when all six are found and the root is a
 * ConstraintLayout.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityMusicFileScanBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llMusicTransfer;

  @NonNull
  public final RecyclerView recyclerViewScanMusic;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMusicAmount;

  @NonNull
  public final TextView tvScanFileAmount;

  /**
   * Private, so instances come only from bind after every view has been found, and each field is
   * non-null for the life of the binding.
   */
  private ActivityMusicFileScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmptyView, @NonNull LinearLayout llMusicTransfer,
      @NonNull RecyclerView recyclerViewScanMusic, @NonNull TitleBar titleBar,
      @NonNull TextView tvMusicAmount, @NonNull TextView tvScanFileAmount) {
    this.rootView = rootView;
    this.llEmptyView = llEmptyView;
    this.llMusicTransfer = llMusicTransfer;
    this.recyclerViewScanMusic = recyclerViewScanMusic;
    this.titleBar = titleBar;
    this.tvMusicAmount = tvMusicAmount;
    this.tvScanFileAmount = tvScanFileAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicFileScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicFileScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for parent
    // without adding the view, and the attach is done separately below. When attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_music_file_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicFileScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.ll_music_transfer;
      LinearLayout llMusicTransfer = ViewBindings.findChildViewById(rootView, id);
      if (llMusicTransfer == null) {
        break missingId;
      }

      id = R.id.recycler_view_scan_music;
      RecyclerView recyclerViewScanMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewScanMusic == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_music_amount;
      TextView tvMusicAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicAmount == null) {
        break missingId;
      }

      id = R.id.tv_scan_file_amount;
      TextView tvScanFileAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFileAmount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all six children were found.
      return new ActivityMusicFileScanBinding((ConstraintLayout) rootView, llEmptyView,
          llMusicTransfer, recyclerViewScanMusic, titleBar, tvMusicAmount, tvScanFileAmount);
    }
    // Example: if title_bar and tv_music_amount are both absent, the checks stop at title_bar, so
    // the message names only that id, in the form package:id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
