/*
 * Binds the control bar layout, whose RelativeLayout root holds a single play button image.
 * inflate builds the root detached, attaches it only on request, and calls bind. bind returns a
 * binding when the button is present and otherwise throws an exception naming its id.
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

public final class ViewControlBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView palyBtn;

  private ViewControlBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView palyBtn) {
    this.rootView = rootView;
    this.palyBtn = palyBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added to the parent after inflation, so the parent must
   * be non-null in that case.
   */
  @NonNull
  public static ViewControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.paly_btn;
      ImageView palyBtn = ViewBindings.findChildViewById(rootView, id);
      if (palyBtn == null) {
        break missingId;
      }

      // With a single required view, reaching this line means the button was found; the cast still
      // requires the root to be a RelativeLayout.
      return new ViewControlBarBinding((RelativeLayout) rootView, palyBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
