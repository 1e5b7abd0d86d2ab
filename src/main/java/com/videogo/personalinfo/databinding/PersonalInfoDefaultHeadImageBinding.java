/*
 * Wraps personal_info_default_head_image, whose root is a RelativeLayout holding one
 * ImageViewCircle under the id head_img. inflate creates the tree and passes it to bind. bind
 * returns the binding, or throws when head_img is absent.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.ImageViewCircle;

/**
 * Binding for personal_info_default_head_image, exposing its single ImageViewCircle.
 */
public final class PersonalInfoDefaultHeadImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageViewCircle headImg;

  private PersonalInfoDefaultHeadImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageViewCircle headImg) {
    this.rootView = rootView;
    this.headImg = headImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoDefaultHeadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoDefaultHeadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout params. The later addView
    // attaches, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_info_default_head_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoDefaultHeadImageBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.head_img;
      ImageViewCircle headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a RelativeLayout.
      return new PersonalInfoDefaultHeadImageBinding((RelativeLayout) rootView, headImg);
    }
    // This line is reached only by the break, so id is always R.id.head_img and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
