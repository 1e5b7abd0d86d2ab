/*
 * Binds the manual device selection layout. Its LinearLayout root holds a loading-progress start
 * button, a guide ConstraintLayout with its image and description, a LinearLayout with its text
 * view, and the title bar. Both inflate overloads end in bind, which resolves the seven ids in a
 * fixed order. bind returns a binding only when all seven are found and otherwise throws with the
 * first missing id's resource name. The binding holds no other state; callers read the public
 * fields and getRoot.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.add.R;
import com.videogo.widget.RoundRectLoadingProgressButton;
import com.videogo.widget.TitleBar;

public final class ActivityManualSelectDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; bind casts the given root to that type before
   * storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectLoadingProgressButton btnStartPair;

  @NonNull
  public final ConstraintLayout clDeviceAddGuide;

  @NonNull
  public final ImageView ivDeviceAddGuide;

  @NonNull
  public final LinearLayout llDeviceEsimWatch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDeviceAddGuideDesc;

  @NonNull
  public final TextView tvDeviceEsimWatch;

  /**
   * Private, so instances come only from bind, after each of the seven views is known to be
   * non-null.
   */
  private ActivityManualSelectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectLoadingProgressButton btnStartPair,
      @NonNull ConstraintLayout clDeviceAddGuide, @NonNull ImageView ivDeviceAddGuide,
      @NonNull LinearLayout llDeviceEsimWatch, @NonNull TitleBar titleBar,
      @NonNull TextView tvDeviceAddGuideDesc, @NonNull TextView tvDeviceEsimWatch) {
    this.rootView = rootView;
    this.btnStartPair = btnStartPair;
    this.clDeviceAddGuide = clDeviceAddGuide;
    this.ivDeviceAddGuide = ivDeviceAddGuide;
    this.llDeviceEsimWatch = llDeviceEsimWatch;
    this.titleBar = titleBar;
    this.tvDeviceAddGuideDesc = tvDeviceAddGuideDesc;
    this.tvDeviceEsimWatch = tvDeviceEsimWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false yields this layout's root, which bind needs, instead of the parent.
    // Attachment is done by addView and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manual_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualSelectDeviceBinding bind(@NonNull View rootView) {
    // Each required view is looked up among the direct children; the first missing id is reported.
    int id;
    missingId: {
      // The order of these lookups sets which id is reported. With cl_device_add_guide and
      // tv_device_esim_watch both missing, the message names cl_device_add_guide.
      id = R.id.btn_start_pair;
      RoundRectLoadingProgressButton btnStartPair = ViewBindings.findChildViewById(rootView, id);
      if (btnStartPair == null) {
        break missingId;
      }

      id = R.id.cl_device_add_guide;
      ConstraintLayout clDeviceAddGuide = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceAddGuide == null) {
        break missingId;
      }

      id = R.id.iv_device_add_guide;
      ImageView ivDeviceAddGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceAddGuide == null) {
        break missingId;
      }

      id = R.id.ll_device_esim_watch;
      LinearLayout llDeviceEsimWatch = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceEsimWatch == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_add_guide_desc;
      TextView tvDeviceAddGuideDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddGuideDesc == null) {
        break missingId;
      }

      id = R.id.tv_device_esim_watch;
      TextView tvDeviceEsimWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceEsimWatch == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if bind was given a root of another
      // type.
      return new ActivityManualSelectDeviceBinding((LinearLayout) rootView, btnStartPair,
          clDeviceAddGuide, ivDeviceAddGuide, llDeviceEsimWatch, titleBar, tvDeviceAddGuideDesc,
          tvDeviceEsimWatch);
    }
    // id is the id whose lookup returned null; a missing title_bar, for instance, yields a message
    // ending in ":id/title_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
