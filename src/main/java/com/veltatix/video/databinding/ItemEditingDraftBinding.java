/*
 * Binds a draft list item: a ConstraintLayout root holding a cloud FrameLayout, three ImageViews
 * for cover, draft manager and select state, and five TextViews for duration, name, size, update
 * time and upload. Both inflate overloads end in bind, which resolves all nine children by id in
 * declared order. The binding is built only when every lookup succeeds, so its public fields are
 * never null. The first missing id aborts binding with a NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

/**
 * 描述：草稿中视频列表Item
 */
public final class ItemEditingDraftBinding implements ViewBinding {
  /**
   * rootView is the ConstraintLayout passed to bind; getRoot returns it so a caller can add it to
   * a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCloud;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDraftManager;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final TextView tvDraftDuration;

  @NonNull
  public final TextView tvDraftName;

  @NonNull
  public final TextView tvDraftSize;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvUpload;

  private ItemEditingDraftBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flCloud,
      @NonNull ImageView ivCover, @NonNull ImageView ivDraftManager,
      @NonNull ImageView ivSelectState, @NonNull TextView tvDraftDuration,
      @NonNull TextView tvDraftName, @NonNull TextView tvDraftSize, @NonNull TextView tvUpdateTime,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.flCloud = flCloud;
    this.ivCover = ivCover;
    this.ivDraftManager = ivDraftManager;
    this.ivSelectState = ivSelectState;
    this.tvDraftDuration = tvDraftDuration;
    this.tvDraftName = tvDraftName;
    this.tvDraftSize = tvDraftSize;
    this.tvUpdateTime = tvUpdateTime;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditingDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditingDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives the view layout params from parent without adding
    // it; the addView below attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_editing_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditingDraftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.fl_cloud;
      FrameLayout flCloud = ViewBindings.findChildViewById(rootView, id);
      if (flCloud == null) {
        break missingId;
      }

      // Each lookup takes its static type from the assignment, so a child with the right id but a
      // different class throws ClassCastException instead of breaking out.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_draft_manager;
      ImageView ivDraftManager = ViewBindings.findChildViewById(rootView, id);
      if (ivDraftManager == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.tv_draft_duration;
      TextView tvDraftDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftDuration == null) {
        break missingId;
      }

      id = R.id.tv_draft_name;
      TextView tvDraftName = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftName == null) {
        break missingId;
      }

      id = R.id.tv_draft_size;
      TextView tvDraftSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftSize == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only after all nine checks pass; the root cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemEditingDraftBinding((ConstraintLayout) rootView, flCloud, ivCover,
          ivDraftManager, ivSelectState, tvDraftDuration, tvDraftName, tvDraftSize, tvUpdateTime,
          tvUpload);
    }
    // Example: with every view present except tv_draft_size, the first six lookups succeed,
    // tv_update_time and tv_upload are skipped, and the message ends with the tv_draft_size
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
