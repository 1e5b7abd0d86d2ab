/*
 * Gives typed access to the view_empty_music_file_in_device layout: a LinearLayout root and one
 * TextView. inflate builds the tree, optionally adds it to a parent, and passes the root to bind.
 * bind looks up tv_error_message and throws with that view's resource name if it is absent.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class ViewEmptyMusicFileInDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the id tv_error_message. bind only constructs the binding once this is non-null.
   */
  @NonNull
  public final TextView tvErrorMessage;

  private ViewEmptyMusicFileInDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyMusicFileInDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyMusicFileInDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back for bind. Attaching happens separately,
    // and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_empty_music_file_in_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyMusicFileInDeviceBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ViewEmptyMusicFileInDeviceBinding((LinearLayout) rootView, tvErrorMessage);
    }
    // There is only one lookup, so a failure always reports the full name ending in
    // :id/tv_error_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
