/*
 * Gives typed access to the six required child views of the activity_tailor layout, whose root is
 * a LinearLayout. The inflate overloads inflate the layout, attach the root to a parent only on
 * request, and pass the root to bind. bind looks up each child by id in order and builds the
 * binding only when all are present. If one is missing, it throws a NullPointerException naming
 * the first missing id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.player.view.TailorView;

public final class ActivityTailorBinding implements ViewBinding {
  /**
   * The root view, returned by getRoot. bind casts it to LinearLayout, so the layout root must be
   * of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public view fields are final and set only by the constructor, after bind has checked each
   * of them against null.
   */
  @NonNull
  public final ImageView activityTailorBack;

  @NonNull
  public final RelativeLayout activityTailorBottom;

  @NonNull
  public final LinearLayout activityTailorFragmentContainer;

  @NonNull
  public final Button activityTailorSure;

  @NonNull
  public final TextView activityTailorTextLimit;

  /**
   * A TailorView lookup: the view under this id must be a TailorView or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TailorView activityTailorView;

  /**
   * Private, so bind is the only way to create a binding, and every field is guaranteed non-null.
   */
  private ActivityTailorBinding(@NonNull LinearLayout rootView, @NonNull ImageView activityTailorBack,
      @NonNull RelativeLayout activityTailorBottom,
      @NonNull LinearLayout activityTailorFragmentContainer, @NonNull Button activityTailorSure,
      @NonNull TextView activityTailorTextLimit, @NonNull TailorView activityTailorView) {
    this.rootView = rootView;
    this.activityTailorBack = activityTailorBack;
    this.activityTailorBottom = activityTailorBottom;
    this.activityTailorFragmentContainer = activityTailorFragmentContainer;
    this.activityTailorSure = activityTailorSure;
    this.activityTailorTextLimit = activityTailorTextLimit;
    this.activityTailorView = activityTailorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTailorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTailorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params; attaching is done by hand
    // below, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tailor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTailorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a null result breaks out of this block, it still
    // names the view that was not found. For example, a missing activity_tailor_sure stops the
    // lookups at the fourth step.
    missingId: {
      id = R.id.activity_tailor_back;
      ImageView activityTailorBack = ViewBindings.findChildViewById(rootView, id);
      if (activityTailorBack == null) {
        break missingId;
      }

      id = R.id.activity_tailor_bottom;
      RelativeLayout activityTailorBottom = ViewBindings.findChildViewById(rootView, id);
      if (activityTailorBottom == null) {
        break missingId;
      }

      id = R.id.activity_tailor_fragment_container;
      LinearLayout activityTailorFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityTailorFragmentContainer == null) {
        break missingId;
      }

      id = R.id.activity_tailor_sure;
      Button activityTailorSure = ViewBindings.findChildViewById(rootView, id);
      if (activityTailorSure == null) {
        break missingId;
      }

      id = R.id.activity_tailor_text_limit;
      TextView activityTailorTextLimit = ViewBindings.findChildViewById(rootView, id);
      if (activityTailorTextLimit == null) {
        break missingId;
      }

      id = R.id.activity_tailor_view;
      TailorView activityTailorView = ViewBindings.findChildViewById(rootView, id);
      if (activityTailorView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityTailorBinding((LinearLayout) rootView, activityTailorBack,
          activityTailorBottom, activityTailorFragmentContainer, activityTailorSure,
          activityTailorTextLimit, activityTailorView);
    }
    // Reached only by a break; converts the failing id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
