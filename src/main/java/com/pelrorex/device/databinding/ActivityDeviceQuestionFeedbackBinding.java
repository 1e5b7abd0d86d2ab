/*
 * Binds the six child views of the activity_device_question_feedback layout to final fields,
 * following the same inflate-then-bind flow. Either inflate overload inflates the layout and hands
 * the root to bind. bind resolves each id in turn, and any missing view aborts with an exception
 * that names that id, so a returned binding never holds a null view.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityDeviceQuestionFeedbackBinding implements ViewBinding {
  /**
   * This is the top view, returned by getRoot. bind casts it to ConstraintLayout, so a root of
   * another type is rejected there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final CheckBox cbUploadLogSetting;

  @NonNull
  public final EditText etQuestionDesc;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvQuestionDesc;

  @NonNull
  public final TextView tvUploadLogDesc;

  /**
   * Only bind calls this constructor, after all six lookups have succeeded. It copies the
   * references as given.
   */
  private ActivityDeviceQuestionFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCommit, @NonNull CheckBox cbUploadLogSetting,
      @NonNull EditText etQuestionDesc, @NonNull TitleBar titleBar, @NonNull TextView tvQuestionDesc,
      @NonNull TextView tvUploadLogDesc) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.cbUploadLogSetting = cbUploadLogSetting;
    this.etQuestionDesc = etQuestionDesc;
    this.titleBar = titleBar;
    this.tvQuestionDesc = tvQuestionDesc;
    this.tvUploadLogDesc = tvUploadLogDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens explicitly below, and only when
    // requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_question_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceQuestionFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the first view that is absent. For
    // example, if cb_upload_log_setting is missing, btn_commit has already been found, and the
    // message names cb_upload_log_setting.
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.cb_upload_log_setting;
      CheckBox cbUploadLogSetting = ViewBindings.findChildViewById(rootView, id);
      if (cbUploadLogSetting == null) {
        break missingId;
      }

      id = R.id.et_question_desc;
      EditText etQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (etQuestionDesc == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_question_desc;
      TextView tvQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionDesc == null) {
        break missingId;
      }

      id = R.id.tv_upload_log_desc;
      TextView tvUploadLogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLogDesc == null) {
        break missingId;
      }

      return new ActivityDeviceQuestionFeedbackBinding((ConstraintLayout) rootView, btnCommit,
          cbUploadLogSetting, etQuestionDesc, titleBar, tvQuestionDesc, tvUploadLogDesc);
    }
    // Converts the numeric id into its resource name so the thrown NullPointerException says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
