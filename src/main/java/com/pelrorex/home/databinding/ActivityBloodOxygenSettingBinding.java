/*
 * Binds the seven views of the blood oxygen setting layout, whose root is a LinearLayout, to typed
 * fields. Both inflate methods end in bind, which looks up each view by id and builds an instance
 * only when all of them are present. Otherwise bind throws, naming the first missing id. Every
 * field on an instance is therefore non-null, and the class holds nothing but these references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivityBloodOxygenSettingBinding implements ViewBinding {
  /**
   * The root is the view handed to bind, cast to LinearLayout, rather than a view found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton autoBt;

  @NonNull
  public final TextView autoDesc;

  @NonNull
  public final TextView autoTitle;

  @NonNull
  public final TitleBar bloodSettingTitleBar;

  @NonNull
  public final ImageButton lowNoticeBt;

  @NonNull
  public final TextView lowNoticeDesc;

  @NonNull
  public final TextView lowNoticeTitle;

  private ActivityBloodOxygenSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton autoBt, @NonNull TextView autoDesc, @NonNull TextView autoTitle,
      @NonNull TitleBar bloodSettingTitleBar, @NonNull ImageButton lowNoticeBt,
      @NonNull TextView lowNoticeDesc, @NonNull TextView lowNoticeTitle) {
    this.rootView = rootView;
    this.autoBt = autoBt;
    this.autoDesc = autoDesc;
    this.autoTitle = autoTitle;
    this.bloodSettingTitleBar = bloodSettingTitleBar;
    this.lowNoticeBt = lowNoticeBt;
    this.lowNoticeDesc = lowNoticeDesc;
    this.lowNoticeTitle = lowNoticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and is left
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root and not parent; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_blood_oxygen_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // Lookups run in field order and stop at the first null, so if auto_desc and low_notice_title
    // were both absent, only auto_desc would be reported.
    missingId: {
      id = R.id.auto_bt;
      ImageButton autoBt = ViewBindings.findChildViewById(rootView, id);
      if (autoBt == null) {
        break missingId;
      }

      id = R.id.auto_desc;
      TextView autoDesc = ViewBindings.findChildViewById(rootView, id);
      if (autoDesc == null) {
        break missingId;
      }

      id = R.id.auto_title;
      TextView autoTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoTitle == null) {
        break missingId;
      }

      id = R.id.blood_setting_title_bar;
      TitleBar bloodSettingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (bloodSettingTitleBar == null) {
        break missingId;
      }

      id = R.id.low_notice_bt;
      ImageButton lowNoticeBt = ViewBindings.findChildViewById(rootView, id);
      if (lowNoticeBt == null) {
        break missingId;
      }

      id = R.id.low_notice_desc;
      TextView lowNoticeDesc = ViewBindings.findChildViewById(rootView, id);
      if (lowNoticeDesc == null) {
        break missingId;
      }

      id = R.id.low_notice_title;
      TextView lowNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (lowNoticeTitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new ActivityBloodOxygenSettingBinding((LinearLayout) rootView, autoBt, autoDesc,
          autoTitle, bloodSettingTitleBar, lowNoticeBt, lowNoticeDesc, lowNoticeTitle);
    }
    // Reached only by a break, with id left at the first id that had no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
