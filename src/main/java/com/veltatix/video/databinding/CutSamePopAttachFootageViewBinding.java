/*
 * Binds the cut_same_pop_attach_footage_view layout, a RelativeLayout root holding a check box,
 * three radio buttons and a radio group. The inflate overloads inflate the layout and delegate to
 * bind. bind looks up each view by ID in declaration order and returns an instance only when all
 * five exist. Otherwise it throws a NullPointerException carrying the resource name of the first
 * absent view. Fields are final and set once in the private constructor, so an instance never
 * holds a null view.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class CutSamePopAttachFootageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbApplyAll;

  @NonNull
  public final RadioButton rbFootageImage;

  @NonNull
  public final RadioButton rbFootageUnlimited;

  @NonNull
  public final RadioButton rbFootageVideo;

  /**
   * This field is typed as a RadioGroup. The view with this ID in the layout must be one, or
   * assigning the lookup result throws a ClassCastException.
   */
  @NonNull
  public final RadioGroup rlFootageContainer;

  private CutSamePopAttachFootageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbApplyAll, @NonNull RadioButton rbFootageImage,
      @NonNull RadioButton rbFootageUnlimited, @NonNull RadioButton rbFootageVideo,
      @NonNull RadioGroup rlFootageContainer) {
    this.rootView = rootView;
    this.cbApplyAll = cbApplyAll;
    this.rbFootageImage = rbFootageImage;
    this.rbFootageUnlimited = rbFootageUnlimited;
    this.rbFootageVideo = rbFootageVideo;
    this.rlFootageContainer = rlFootageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutSamePopAttachFootageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutSamePopAttachFootageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but without attaching keeps layout params correct. The explicit
    // addView below then attaches the view at most once.
    View root = inflater.inflate(R.layout.cut_same_pop_attach_footage_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutSamePopAttachFootageViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first and breaks on null, so control reaches the throw with id holding
    // the failed ID. A layout without cb_apply_all stops at the first check, and the radio views
    // are never searched.
    missingId: {
      id = R.id.cb_apply_all;
      CheckBox cbApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (cbApplyAll == null) {
        break missingId;
      }

      id = R.id.rb_footage_image;
      RadioButton rbFootageImage = ViewBindings.findChildViewById(rootView, id);
      if (rbFootageImage == null) {
        break missingId;
      }

      id = R.id.rb_footage_unlimited;
      RadioButton rbFootageUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (rbFootageUnlimited == null) {
        break missingId;
      }

      id = R.id.rb_footage_video;
      RadioButton rbFootageVideo = ViewBindings.findChildViewById(rootView, id);
      if (rbFootageVideo == null) {
        break missingId;
      }

      // This is checked last, after its radio buttons. If both a button and the group are missing,
      // the button's ID is the one reported.
      id = R.id.rl_footage_container;
      RadioGroup rlFootageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFootageContainer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout. The child lookups do not check
      // the root's type.
      return new CutSamePopAttachFootageViewBinding((RelativeLayout) rootView, cbApplyAll,
          rbFootageImage, rbFootageUnlimited, rbFootageVideo, rlFootageContainer);
    }
    // The resource name is built only on the failure path, so a successful bind does no
    // resource-name work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
