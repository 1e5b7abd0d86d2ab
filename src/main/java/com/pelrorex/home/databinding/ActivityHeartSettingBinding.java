/*
 * Gives typed access to the views of the activity_heart_setting layout, whose outermost view is a
 * LinearLayout. Both inflate methods inflate that layout and hand the result to bind. bind looks
 * up sixteen child views by id in a fixed order and builds an instance only when all are present.
 * Every public field is therefore non-null and final, and getRoot returns the view bind was given.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

/**
 * A view binding class for the layout {@code activity_heart_setting.xml}.
 * <p>
 * Provides direct access to views using the {@link #getRoot()} method
 * and the view fields.
 */
public final class ActivityHeartSettingBinding implements ViewBinding {
  /**
   * Outermost LinearLayout, set from the view passed to bind and exposed only via getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields hold direct references to views inside the root, so reading them needs no
   * further lookup; none is null in a constructed instance.
   */
  @NonNull
  public final ImageButton autoBt;

  @NonNull
  public final TextView autoDesc;

  @NonNull
  public final ConstraintLayout autoMeasureLayout;

  @NonNull
  public final TextView autoMeasureValue;

  @NonNull
  public final TextView autoTitle;

  @NonNull
  public final TitleBar heartSettingTitleBar;

  @NonNull
  public final ImageButton quietMaxBt;

  @NonNull
  public final TextView quietMaxTitle;

  @NonNull
  public final TextView quietMaxValue;

  @NonNull
  public final ConstraintLayout quietMaxValueLayout;

  @NonNull
  public final ImageButton quietMinBt;

  @NonNull
  public final TextView quietMinTitle;

  @NonNull
  public final TextView quietMinValue;

  @NonNull
  public final ConstraintLayout quietMinValueLayout;

  @NonNull
  public final TextView quietNoticeDesc;

  @NonNull
  public final TextView quietNoticeTitle;

  /**
   * Only bind calls this private constructor, and only after each of its sixteen lookups has
   * returned a view.
   */
  private ActivityHeartSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton autoBt,
      @NonNull TextView autoDesc, @NonNull ConstraintLayout autoMeasureLayout,
      @NonNull TextView autoMeasureValue, @NonNull TextView autoTitle,
      @NonNull TitleBar heartSettingTitleBar, @NonNull ImageButton quietMaxBt,
      @NonNull TextView quietMaxTitle, @NonNull TextView quietMaxValue,
      @NonNull ConstraintLayout quietMaxValueLayout, @NonNull ImageButton quietMinBt,
      @NonNull TextView quietMinTitle, @NonNull TextView quietMinValue,
      @NonNull ConstraintLayout quietMinValueLayout, @NonNull TextView quietNoticeDesc,
      @NonNull TextView quietNoticeTitle) {
    this.rootView = rootView;
    this.autoBt = autoBt;
    this.autoDesc = autoDesc;
    this.autoMeasureLayout = autoMeasureLayout;
    this.autoMeasureValue = autoMeasureValue;
    this.autoTitle = autoTitle;
    this.heartSettingTitleBar = heartSettingTitleBar;
    this.quietMaxBt = quietMaxBt;
    this.quietMaxTitle = quietMaxTitle;
    this.quietMaxValue = quietMaxValue;
    this.quietMaxValueLayout = quietMaxValueLayout;
    this.quietMinBt = quietMinBt;
    this.quietMinTitle = quietMinTitle;
    this.quietMinValue = quietMinValue;
    this.quietMinValueLayout = quietMinValueLayout;
    this.quietNoticeDesc = quietNoticeDesc;
    this.quietNoticeTitle = quietNoticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object bind received; nothing is inflated or copied here.
    return rootView;
  }

  @NonNull
  public static ActivityHeartSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached and its layout
    // parameters are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root instead of parent; the parent
    // argument only guides layout parameters, and attaching happens below if requested.
    View root = inflater.inflate(R.layout.activity_heart_setting, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException on this line.
      parent.addView(root);
    }
    // Binding follows the attach, so a failing bind leaves root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHeartSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every lookup that returns null breaks to the code after this block, with id naming that
    // lookup; reaching the return needs all sixteen to succeed.
    missingId: {
      id = R.id.auto_bt;
      // A view found under this id but of a type other than ImageButton causes ClassCastException
      // at this assignment, not a null.
      ImageButton autoBt = ViewBindings.findChildViewById(rootView, id);
      if (autoBt == null) {
        break missingId;
      }

      id = R.id.auto_desc;
      TextView autoDesc = ViewBindings.findChildViewById(rootView, id);
      if (autoDesc == null) {
        break missingId;
      }

      id = R.id.auto_measure_layout;
      ConstraintLayout autoMeasureLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoMeasureLayout == null) {
        break missingId;
      }

      id = R.id.auto_measure_value;
      TextView autoMeasureValue = ViewBindings.findChildViewById(rootView, id);
      if (autoMeasureValue == null) {
        break missingId;
      }

      id = R.id.auto_title;
      TextView autoTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoTitle == null) {
        break missingId;
      }

      id = R.id.heart_setting_title_bar;
      TitleBar heartSettingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (heartSettingTitleBar == null) {
        break missingId;
      }

      id = R.id.quiet_max_bt;
      ImageButton quietMaxBt = ViewBindings.findChildViewById(rootView, id);
      if (quietMaxBt == null) {
        break missingId;
      }

      id = R.id.quiet_max_title;
      TextView quietMaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (quietMaxTitle == null) {
        break missingId;
      }

      id = R.id.quiet_max_value;
      TextView quietMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (quietMaxValue == null) {
        break missingId;
      }

      // Each layout and the text views inside it are looked up separately, all relative to
      // rootView rather than to the containing layout.
      id = R.id.quiet_max_value_layout;
      ConstraintLayout quietMaxValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (quietMaxValueLayout == null) {
        break missingId;
      }

      id = R.id.quiet_min_bt;
      ImageButton quietMinBt = ViewBindings.findChildViewById(rootView, id);
      if (quietMinBt == null) {
        break missingId;
      }

      id = R.id.quiet_min_title;
      TextView quietMinTitle = ViewBindings.findChildViewById(rootView, id);
      if (quietMinTitle == null) {
        break missingId;
      }

      id = R.id.quiet_min_value;
      TextView quietMinValue = ViewBindings.findChildViewById(rootView, id);
      if (quietMinValue == null) {
        break missingId;
      }

      id = R.id.quiet_min_value_layout;
      ConstraintLayout quietMinValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (quietMinValueLayout == null) {
        break missingId;
      }

      id = R.id.quiet_notice_desc;
      TextView quietNoticeDesc = ViewBindings.findChildViewById(rootView, id);
      if (quietNoticeDesc == null) {
        break missingId;
      }

      id = R.id.quiet_notice_title;
      TextView quietNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (quietNoticeTitle == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a LinearLayout; another root type throws
      // ClassCastException after all children were found.
      return new ActivityHeartSettingBinding((LinearLayout) rootView, autoBt, autoDesc,
          autoMeasureLayout, autoMeasureValue, autoTitle, heartSettingTitleBar, quietMaxBt,
          quietMaxTitle, quietMaxValue, quietMaxValueLayout, quietMinBt, quietMinTitle,
          quietMinValue, quietMinValueLayout, quietNoticeDesc, quietNoticeTitle);
    }
    // Reached only through a break. Example: if auto_bt and auto_desc are found but
    // auto_measure_layout is not, id equals R.id.auto_measure_layout and getResourceName yields a
    // name of the form package:id/auto_measure_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception also propagates out of both inflate methods, since each returns bind's result
    // directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
