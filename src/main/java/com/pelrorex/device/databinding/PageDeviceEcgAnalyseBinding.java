/*
 * Binds the page_device_ecg_analyse layout under a ConstraintLayout root: a finish button, a
 * LinearLayout group, an image and three text views. Both inflate overloads inflate the layout
 * without attaching, add it to the parent if asked, and pass the root to bind. bind resolves the
 * six children in declaration order and throws with the first absent ID, so a constructed binding
 * always has every field set.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class PageDeviceEcgAnalyseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final LinearLayout groupLowBatteryWarning;

  @NonNull
  public final ImageView ivDataAnalysingPreview;

  @NonNull
  public final TextView ivDataAnalysingTitle;

  @NonNull
  public final TextView tvDataAnalysingMessage;

  @NonNull
  public final TextView tvMoreAnalysingReport;

  private PageDeviceEcgAnalyseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinish, @NonNull LinearLayout groupLowBatteryWarning,
      @NonNull ImageView ivDataAnalysingPreview, @NonNull TextView ivDataAnalysingTitle,
      @NonNull TextView tvDataAnalysingMessage, @NonNull TextView tvMoreAnalysingReport) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.groupLowBatteryWarning = groupLowBatteryWarning;
    this.ivDataAnalysingPreview = ivDataAnalysingPreview;
    this.ivDataAnalysingTitle = ivDataAnalysingTitle;
    this.tvDataAnalysingMessage = tvDataAnalysingMessage;
    this.tvMoreAnalysingReport = tvMoreAnalysingReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageDeviceEcgAnalyseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDeviceEcgAnalyseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater leaves attaching to the addView below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.page_device_ecg_analyse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDeviceEcgAnalyseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go btn_finish, group_low_battery_warning, iv_data_analysing_preview,
      // iv_data_analysing_title, tv_data_analysing_message, tv_more_analysing_report. If, say, the
      // preview and the report were both absent, the exception would name only the preview ID.
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.group_low_battery_warning;
      // findChildViewById returns its generic type without a check, so a view under this ID that
      // is not a LinearLayout throws ClassCastException at this assignment instead of breaking
      // out.
      LinearLayout groupLowBatteryWarning = ViewBindings.findChildViewById(rootView, id);
      if (groupLowBatteryWarning == null) {
        break missingId;
      }

      id = R.id.iv_data_analysing_preview;
      ImageView ivDataAnalysingPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivDataAnalysingPreview == null) {
        break missingId;
      }

      id = R.id.iv_data_analysing_title;
      TextView ivDataAnalysingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivDataAnalysingTitle == null) {
        break missingId;
      }

      id = R.id.tv_data_analysing_message;
      TextView tvDataAnalysingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDataAnalysingMessage == null) {
        break missingId;
      }

      id = R.id.tv_more_analysing_report;
      TextView tvMoreAnalysingReport = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreAnalysingReport == null) {
        break missingId;
      }

      // Every argument is non-null here because each null result has already left the labeled
      // block.
      return new PageDeviceEcgAnalyseBinding((ConstraintLayout) rootView, btnFinish,
          groupLowBatteryWarning, ivDataAnalysingPreview, ivDataAnalysingTitle,
          tvDataAnalysingMessage, tvMoreAnalysingReport);
    }
    // id still holds the ID of the view whose lookup failed, since it was assigned just before
    // that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
