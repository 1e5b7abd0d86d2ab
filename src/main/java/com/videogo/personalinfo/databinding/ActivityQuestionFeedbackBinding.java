/*
 * Collects the views of the question feedback screen into final fields under a ConstraintLayout
 * root: btnCommit, a CheckBox with its description TextView, a description EditText, etCountTv and
 * the title bar. inflate expands R.layout.activity_question_feedback and hands the root to bind.
 * bind resolves all six by ID and throws on the first one missing, so a binding never exists with
 * a null field.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.RoundRectLoadingProgressButton;
import com.videogo.widget.TitleBar;

public final class ActivityQuestionFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectLoadingProgressButton btnCommit;

  @NonNull
  public final CheckBox cbUploadLogSetting;

  /**
   * Despite its prefix, this is a plain TextView; etQuestionDesc is the only EditText in this
   * binding.
   */
  @NonNull
  public final TextView etCountTv;

  @NonNull
  public final EditText etQuestionDesc;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvUploadLogDesc;

  private ActivityQuestionFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectLoadingProgressButton btnCommit, @NonNull CheckBox cbUploadLogSetting,
      @NonNull TextView etCountTv, @NonNull EditText etQuestionDesc, @NonNull TitleBar titleBar,
      @NonNull TextView tvUploadLogDesc) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.cbUploadLogSetting = cbUploadLogSetting;
    this.etCountTv = etCountTv;
    this.etQuestionDesc = etQuestionDesc;
    this.titleBar = titleBar;
    this.tvUploadLogDesc = tvUploadLogDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no LayoutParams until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation. An attachToParent of true with a null parent
    // throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_question_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order from btn_commit to tv_upload_log_desc. id is set before each
    // one, so a break leaves it naming the first view not found.
    missingId: {
      id = R.id.btn_commit;
      RoundRectLoadingProgressButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.cb_upload_log_setting;
      CheckBox cbUploadLogSetting = ViewBindings.findChildViewById(rootView, id);
      if (cbUploadLogSetting == null) {
        break missingId;
      }

      id = R.id.et_count_tv;
      TextView etCountTv = ViewBindings.findChildViewById(rootView, id);
      if (etCountTv == null) {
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

      id = R.id.tv_upload_log_desc;
      TextView tvUploadLogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLogDesc == null) {
        break missingId;
      }

      // The cast happens after all six lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityQuestionFeedbackBinding((ConstraintLayout) rootView, btnCommit,
          cbUploadLogSetting, etCountTv, etQuestionDesc, titleBar, tvUploadLogDesc);
    }
    // Only reached by a break; the failing int ID is converted to its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
