/*
 * Binds the activity_main layout, whose root is a ConstraintLayout, to typed fields for its
 * buttons, frame containers, images, linear layouts and a login text view. The inflate methods
 * create the view tree and hand it to bind. bind looks up every child by id in a fixed order and
 * stops at the first one it cannot find, then throws with that view's resource name. The root is
 * exposed twice: through getRoot and through the public rootView field. Both hold the same object.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same ConstraintLayout for this field and for the public
   * rootView field, so the two always point to one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btCreate;

  @NonNull
  public final ImageButton btSetting;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final FrameLayout flMainBottomContainer;

  @NonNull
  public final ImageView ivCreate;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final LinearLayout llCapture;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llTemplate;

  @NonNull
  public final TextView tvLogin;

  /**
   * The root arrives twice, first as rootView_ and again as rootView after llTemplate. Callers
   * must pass the same instance in both places, as bind does.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView_, @NonNull Button btCreate,
      @NonNull ImageButton btSetting, @NonNull FrameLayout flFragmentContainer,
      @NonNull FrameLayout flMainBottomContainer, @NonNull ImageView ivCreate,
      @NonNull ImageView ivLogin, @NonNull LinearLayout llCapture, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llTemplate, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvLogin) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.btCreate = btCreate;
    this.btSetting = btSetting;
    this.flFragmentContainer = flFragmentContainer;
    this.flMainBottomContainer = flMainBottomContainer;
    this.ivCreate = ivCreate;
    this.ivLogin = ivLogin;
    this.llCapture = llCapture;
    this.llLogin = llLogin;
    this.llTemplate = llTemplate;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. addView then attaches it, and this call requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // Lookups run in a fixed order, and the first null one stops the search. Example: if
    // bt_setting is absent, id holds bt_setting when the block is left, and the lookups after it
    // never run.
    missingId: {
      id = R.id.bt_create;
      Button btCreate = ViewBindings.findChildViewById(rootView, id);
      if (btCreate == null) {
        break missingId;
      }

      id = R.id.bt_setting;
      ImageButton btSetting = ViewBindings.findChildViewById(rootView, id);
      if (btSetting == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fl_main_bottom_container;
      FrameLayout flMainBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMainBottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_create;
      ImageView ivCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreate == null) {
        break missingId;
      }

      id = R.id.iv_login;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.ll_capture;
      LinearLayout llCapture = ViewBindings.findChildViewById(rootView, id);
      if (llCapture == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_template;
      LinearLayout llTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llTemplate == null) {
        break missingId;
      }

      // The cast happens before the tv_login lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException even when tv_login would also be missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      return new ActivityMainBinding(rootView_, btCreate, btSetting,
          flFragmentContainer, flMainBottomContainer, ivCreate, ivLogin, llCapture, llLogin,
          llTemplate, rootView_, tvLogin);
    }
    // Reached only by a break. id holds the first missing view, and getResourceName turns it into
    // a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
