/*
 * Binds the talvitro_album_dialog_file_detail layout, a LinearLayout root with a device ImageView
 * and nine TextViews for file and media properties. Both inflate overloads parse the layout and
 * delegate to bind, which searches for each child by id in declaration order. bind builds the
 * holder only when every lookup succeeds and otherwise throws a NullPointerException naming the
 * first missing id. Callers fill the text fields after binding; nothing here sets their content.
 */
package com.talvitro.album.databinding;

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

import com.talvitro.album.R;

/**
 * Binds talvitro_album_dialog_file_detail; all ten children must be present, so after construction
 * no field is null.
 */
public final class TalvitroAlbumDialogFileDetailBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as LinearLayout so callers can use
   * it directly as dialog content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final TextView tvBitRate;

  @NonNull
  public final TextView tvCaptureTime;

  @NonNull
  public final TextView tvCodec;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFrameRate;

  @NonNull
  public final TextView tvResolution;

  /**
   * Private so the only way to obtain an instance is bind, which supplies a non-null view for
   * every parameter.
   */
  private TalvitroAlbumDialogFileDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceImage, @NonNull TextView tvBitRate,
      @NonNull TextView tvCaptureTime, @NonNull TextView tvCodec, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDuration, @NonNull TextView tvFileName, @NonNull TextView tvFileSize,
      @NonNull TextView tvFrameRate, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.ivDeviceImage = ivDeviceImage;
    this.tvBitRate = tvBitRate;
    this.tvCaptureTime = tvCaptureTime;
    this.tvCodec = tvCodec;
    this.tvDeviceName = tvDeviceName;
    this.tvDuration = tvDuration;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvFrameRate = tvFrameRate;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalvitroAlbumDialogFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller is responsible for placing getRoot,
    // for example into a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalvitroAlbumDialogFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build LayoutParams; attachment is done separately
    // below.
    View root = inflater.inflate(R.layout.talvitro_album_dialog_file_detail, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true, since addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalvitroAlbumDialogFileDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its id.
    int id;
    // Every lookup writes id before searching, so a break leaves id at the view that failed. For
    // example, if the first six lookups succeed and tv_file_name is absent, control skips the
    // return and the message names tv_file_name.
    missingId: {
      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.tv_bit_rate;
      TextView tvBitRate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitRate == null) {
        break missingId;
      }

      id = R.id.tv_capture_time;
      TextView tvCaptureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureTime == null) {
        break missingId;
      }

      id = R.id.tv_codec;
      TextView tvCodec = ViewBindings.findChildViewById(rootView, id);
      if (tvCodec == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_frame_rate;
      TextView tvFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameRate == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast raises ClassCastException if the
      // layout root is not a LinearLayout.
      return new TalvitroAlbumDialogFileDetailBinding((LinearLayout) rootView, ivDeviceImage, tvBitRate,
          tvCaptureTime, tvCodec, tvDeviceName, tvDuration, tvFileName, tvFileSize, tvFrameRate,
          tvResolution);
    }
    // getResourceName maps the numeric id to its package:type/entry name, so the message ends in a
    // readable form such as id/tv_file_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
