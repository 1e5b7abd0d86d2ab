/*
 * Binds the close_voice_layout layout, a RelativeLayout root with one ImageView,
 * iv_close_original_voice. The two inflate overloads create the view tree and hand it to bind.
 * bind finds the image by id and wraps both views in a new instance, or throws a
 * NullPointerException naming the id when the image is absent.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class CloseVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCloseOriginalVoice;

  private CloseVoiceLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCloseOriginalVoice) {
    this.rootView = rootView;
    this.ivCloseOriginalVoice = ivCloseOriginalVoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), giving a parentless, unattached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.close_voice_layout, parent, false);
    // Attaches only on request, after inflating detached; parent has to be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseVoiceLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_close_original_voice;
      // A null result here, rather than an exception, is what signals that no view carries this
      // id, and the break below tests for it.
      ImageView ivCloseOriginalVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseOriginalVoice == null) {
        break missingId;
      }

      return new CloseVoiceLayoutBinding((RelativeLayout) rootView, ivCloseOriginalVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
