/*
 * Holds typed references to the twelve child views of the music manager layout, among them an
 * animation view, two separate title bars, a loading panel and storage info views. Inflating goes
 * through bind, which looks up each child by id in a fixed order and throws on the first one that
 * is absent. The instance is built around a ConstraintLayout root only when all twelve are found,
 * so callers can use any field without null checks.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityMusicManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animLottieTransfer;

  @NonNull
  public final ImageView ivDeviceMusicDelete;

  @NonNull
  public final ImageView ivMusicSign;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * Typed as ConstraintLayout, not LinearLayout. bind assigns the found view to this type, so a
   * view of another class under ll_music_transfer throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llMusicTransfer;

  @NonNull
  public final LinearLayout llStorageInfo;

  /**
   * A second TitleBar with its own id, separate from titleBar, and bind requires both to be
   * present.
   */
  @NonNull
  public final TitleBar loadingTitleBar;

  @NonNull
  public final RecyclerView recyclerViewDeviceMusic;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDeviceMusicAmount;

  @NonNull
  public final TextView tvStorageInfo;

  @NonNull
  public final TextView tvTransferTitle;

  /**
   * Private and called only from bind after all twelve lookups succeed. Several parameters share a
   * type (two ImageViews, two TitleBars, three TextViews), so the argument order at the call must
   * match these assignments, or fields would silently receive the wrong views.
   */
  private ActivityMusicManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animLottieTransfer, @NonNull ImageView ivDeviceMusicDelete,
      @NonNull ImageView ivMusicSign, @NonNull LinearLayout llLoading,
      @NonNull ConstraintLayout llMusicTransfer, @NonNull LinearLayout llStorageInfo,
      @NonNull TitleBar loadingTitleBar, @NonNull RecyclerView recyclerViewDeviceMusic,
      @NonNull TitleBar titleBar, @NonNull TextView tvDeviceMusicAmount,
      @NonNull TextView tvStorageInfo, @NonNull TextView tvTransferTitle) {
    this.rootView = rootView;
    this.animLottieTransfer = animLottieTransfer;
    this.ivDeviceMusicDelete = ivDeviceMusicDelete;
    this.ivMusicSign = ivMusicSign;
    this.llLoading = llLoading;
    this.llMusicTransfer = llMusicTransfer;
    this.llStorageInfo = llStorageInfo;
    this.loadingTitleBar = loadingTitleBar;
    this.recyclerViewDeviceMusic = recyclerViewDeviceMusic;
    this.titleBar = titleBar;
    this.tvDeviceMusicAmount = tvDeviceMusicAmount;
    this.tvStorageInfo = tvStorageInfo;
    this.tvTransferTitle = tvTransferTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here. The attach, if requested, happens on the
    // next lines and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_music_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, the error names
      // whichever comes first, and anim_lottie_transfer is checked before all others.
      id = R.id.anim_lottie_transfer;
      LottieAnimationView animLottieTransfer = ViewBindings.findChildViewById(rootView, id);
      if (animLottieTransfer == null) {
        break missingId;
      }

      id = R.id.iv_device_music_delete;
      ImageView ivDeviceMusicDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceMusicDelete == null) {
        break missingId;
      }

      id = R.id.iv_music_sign;
      ImageView ivMusicSign = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicSign == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_music_transfer;
      ConstraintLayout llMusicTransfer = ViewBindings.findChildViewById(rootView, id);
      if (llMusicTransfer == null) {
        break missingId;
      }

      id = R.id.ll_storage_info;
      LinearLayout llStorageInfo = ViewBindings.findChildViewById(rootView, id);
      if (llStorageInfo == null) {
        break missingId;
      }

      id = R.id.loading_title_bar;
      TitleBar loadingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitleBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_device_music;
      RecyclerView recyclerViewDeviceMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDeviceMusic == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_music_amount;
      TextView tvDeviceMusicAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMusicAmount == null) {
        break missingId;
      }

      id = R.id.tv_storage_info;
      TextView tvStorageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageInfo == null) {
        break missingId;
      }

      id = R.id.tv_transfer_title;
      TextView tvTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast still requires the root passed to
      // bind to be a ConstraintLayout.
      return new ActivityMusicManagerBinding((ConstraintLayout) rootView, animLottieTransfer,
          ivDeviceMusicDelete, ivMusicSign, llLoading, llMusicTransfer, llStorageInfo,
          loadingTitleBar, recyclerViewDeviceMusic, titleBar, tvDeviceMusicAmount, tvStorageInfo,
          tvTransferTitle);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/tv_storage_info,
    // so the exception names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
