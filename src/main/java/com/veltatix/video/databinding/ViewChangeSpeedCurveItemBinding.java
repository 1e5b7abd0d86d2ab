/*
 * Binds one item of the speed curve list: a FrameLayout root holding a selection background, an
 * icon, a border view around it, a name label and a content row. inflate builds the layout
 * detached, attaches it only on request, and then binds it. bind requires all five children and
 * builds the binding once every lookup has succeeded.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ViewChangeSpeedCurveItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flSelectBg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View iconBorder;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout rlContent;

  private ViewChangeSpeedCurveItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSelectBg, @NonNull ImageView icon, @NonNull View iconBorder,
      @NonNull TextView name, @NonNull LinearLayout rlContent) {
    this.rootView = rootView;
    this.flSelectBg = flSelectBg;
    this.icon = icon;
    this.iconBorder = iconBorder;
    this.name = name;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeSpeedCurveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload calls this with a null parent and false, giving an unattached root
   * with no parent layout parameters; passing true with a null parent fails at addView.
   */
  @NonNull
  public static ViewChangeSpeedCurveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_change_speed_curve_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeSpeedCurveItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_select_bg;
      FrameLayout flSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (flSelectBg == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_border;
      View iconBorder = ViewBindings.findChildViewById(rootView, id);
      if (iconBorder == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The content row is looked up last, so it is reported only when the four views before it
      // were all found.
      id = R.id.rl_content;
      LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after the lookups, so a wrong root type fails
      // with a ClassCastException rather than a missing-view message.
      return new ViewChangeSpeedCurveItemBinding((FrameLayout) rootView, flSelectBg, icon,
          iconBorder, name, rlContent);
    }
    // Turns the id of the first failed lookup into its resource name so the exception states which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
