/*
 * Holds typed references to the views of the activity_export_template layout, so callers skip
 * repeated id lookups. Control runs from either inflate overload to bind and then to the private
 * constructor. bind resolves each of the sixteen required children by id and builds the instance
 * only when all are found. The fields are final and set once, and a missing child aborts with an
 * exception rather than leaving a field null.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.CompileProgress;

public final class ActivityExportTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnExportTemplate;

  @NonNull
  public final Button btnGenerateTemplateCancel;

  @NonNull
  public final EditText etInputTemplateDesc;

  @NonNull
  public final EditText etInputTemplateName;

  /**
   * The value from findChildViewById is generic and unchecked, so the cast happens when it is
   * assigned to this field's type; a view with this id but of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final CompileProgress generateTemplateProgress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCompileHome;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llGenerateTemplate;

  @NonNull
  public final RelativeLayout rlGenerateTemplateProgress;

  @NonNull
  public final TextView tvDescNumber;

  @NonNull
  public final TextView tvGenerateResult;

  @NonNull
  public final TextView tvGenerateTemplateInfo;

  @NonNull
  public final TextView tvGenerateTemplateProgress;

  @NonNull
  public final TextView tvNameNumber;

  @NonNull
  public final TextView tvUploadingHint;

  /**
   * Private, so instances come only from bind, which has already proven every argument non-null;
   * the references are stored without further checks.
   */
  private ActivityExportTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnExportTemplate, @NonNull Button btnGenerateTemplateCancel,
      @NonNull EditText etInputTemplateDesc, @NonNull EditText etInputTemplateName,
      @NonNull CompileProgress generateTemplateProgress, @NonNull ImageView ivBack,
      @NonNull ImageView ivCompileHome, @NonNull ImageView ivCover,
      @NonNull LinearLayout llGenerateTemplate, @NonNull RelativeLayout rlGenerateTemplateProgress,
      @NonNull TextView tvDescNumber, @NonNull TextView tvGenerateResult,
      @NonNull TextView tvGenerateTemplateInfo, @NonNull TextView tvGenerateTemplateProgress,
      @NonNull TextView tvNameNumber, @NonNull TextView tvUploadingHint) {
    this.rootView = rootView;
    this.btnExportTemplate = btnExportTemplate;
    this.btnGenerateTemplateCancel = btnGenerateTemplateCancel;
    this.etInputTemplateDesc = etInputTemplateDesc;
    this.etInputTemplateName = etInputTemplateName;
    this.generateTemplateProgress = generateTemplateProgress;
    this.ivBack = ivBack;
    this.ivCompileHome = ivCompileHome;
    this.ivCover = ivCover;
    this.llGenerateTemplate = llGenerateTemplate;
    this.rlGenerateTemplateProgress = rlGenerateTemplateProgress;
    this.tvDescNumber = tvDescNumber;
    this.tvGenerateResult = tvGenerateResult;
    this.tvGenerateTemplateInfo = tvGenerateTemplateInfo;
    this.tvGenerateTemplateProgress = tvGenerateTemplateProgress;
    this.tvNameNumber = tvNameNumber;
    this.tvUploadingHint = tvUploadingHint;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the FrameLayout root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflater has no parent to build LayoutParams from, so the
   * root's layout width and height attributes take effect only once it is added to a container.
   */
  @NonNull
  public static ActivityExportTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false and uses the parent only for layout
   * params. Attaching through addView afterwards keeps the inflated root as the value handed to
   * bind; inflating with attachment would have returned the parent instead.
   */
  @NonNull
  public static ActivityExportTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_export_template, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException, because
    // parent is not checked first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into the shared variable before searching, so a break leaves id
    // naming the view that was not found. Lookup order decides which id is reported: if both
    // iv_back and iv_cover are absent, iv_back is reported because it is searched first.
    missingId: {
      id = R.id.btn_export_template;
      // findChildViewById searches below the root rather than the root itself, so the root's own
      // id never satisfies a lookup.
      Button btnExportTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnExportTemplate == null) {
        break missingId;
      }

      id = R.id.btn_generate_template_cancel;
      Button btnGenerateTemplateCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerateTemplateCancel == null) {
        break missingId;
      }

      id = R.id.et_input_template_desc;
      EditText etInputTemplateDesc = ViewBindings.findChildViewById(rootView, id);
      if (etInputTemplateDesc == null) {
        break missingId;
      }

      id = R.id.et_input_template_name;
      EditText etInputTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (etInputTemplateName == null) {
        break missingId;
      }

      id = R.id.generate_template_progress;
      CompileProgress generateTemplateProgress = ViewBindings.findChildViewById(rootView, id);
      if (generateTemplateProgress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_compile_home;
      ImageView ivCompileHome = ViewBindings.findChildViewById(rootView, id);
      if (ivCompileHome == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_generate_template;
      LinearLayout llGenerateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llGenerateTemplate == null) {
        break missingId;
      }

      id = R.id.rl_generate_template_progress;
      RelativeLayout rlGenerateTemplateProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlGenerateTemplateProgress == null) {
        break missingId;
      }

      id = R.id.tv_desc_number;
      TextView tvDescNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDescNumber == null) {
        break missingId;
      }

      id = R.id.tv_generate_result;
      TextView tvGenerateResult = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateResult == null) {
        break missingId;
      }

      id = R.id.tv_generate_template_info;
      TextView tvGenerateTemplateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateTemplateInfo == null) {
        break missingId;
      }

      id = R.id.tv_generate_template_progress;
      TextView tvGenerateTemplateProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateTemplateProgress == null) {
        break missingId;
      }

      id = R.id.tv_name_number;
      TextView tvNameNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNameNumber == null) {
        break missingId;
      }

      id = R.id.tv_uploading_hint;
      TextView tvUploadingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadingHint == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast assumes the bound view is a
      // FrameLayout and throws ClassCastException otherwise.
      return new ActivityExportTemplateBinding((FrameLayout) rootView, btnExportTemplate,
          btnGenerateTemplateCancel, etInputTemplateDesc, etInputTemplateName,
          generateTemplateProgress, ivBack, ivCompileHome, ivCover, llGenerateTemplate,
          rlGenerateTemplateProgress, tvDescNumber, tvGenerateResult, tvGenerateTemplateInfo,
          tvGenerateTemplateProgress, tvNameNumber, tvUploadingHint);
    }
    // Runs only after a break. getResourceName turns the numeric id into a readable resource name
    // for the message, and throws Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
