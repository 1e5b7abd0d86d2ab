/*
 * Gives typed access to the music file transfer layout, a LinearLayout root holding a RecyclerView
 * and a TitleBar. The inflate methods create the view tree and pass it to bind, which finds both
 * children by id and throws if either is absent.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityMusicFileTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTransfer;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Reached only through bind, so both child fields are set once to views that were already found.
   */
  private ActivityMusicFileTransferBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewTransfer, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerViewTransfer = recyclerViewTransfer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicFileTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here, and the view is added by hand only when
    // attachToParent is true. A null parent with true makes addView throw.
    View root = inflater.inflate(R.layout.activity_music_file_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicFileTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.recycler_view_transfer;
      RecyclerView recyclerViewTransfer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTransfer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout, and any other root type fails here with
      // ClassCastException.
      return new ActivityMusicFileTransferBinding((LinearLayout) rootView, recyclerViewTransfer,
          titleBar);
    }
    // Only the first missing id in check order is reported, and recycler_view_transfer is checked
    // before title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
