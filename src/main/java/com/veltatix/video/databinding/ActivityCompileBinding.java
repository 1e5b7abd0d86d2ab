/*
 * Binds the views of the activity_compile layout to typed fields, so callers can reach each widget
 * without calling findViewById themselves. Control flows one way: either inflate overload inflates
 * the layout and passes its root to bind. bind looks up every required child id in a fixed order,
 * and calls the private constructor only when every lookup succeeds. A missing view aborts the
 * whole bind with a NullPointerException that names the resource entry. The resulting instance is
 * immutable: every reference is final and set once.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meicam.sdk.NvsLiveWindow;
import com.veltatix.video.R;
import com.veltatix.video.base.view.CustomCompileParamView;
import com.veltatix.video.myvideo.view.LiveCutLayout;
import com.veltatix.video.myvideo.view.editview.CompileProgress;

/**
 * Instances exist only through bind, which passes non-null references for all 45 child views, so
 * callers never need null checks on these fields.
 */
public final class ActivityCompileBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout there; a root of any other class makes
   * that cast throw ClassCastException before an instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCompileCancel;

  @NonNull
  public final Button btCompileDone;

  @NonNull
  public final CheckBox cbSoftwareEncoder;

  /**
   * A Barrier is a ConstraintLayout helper but is still a View in the hierarchy, so the id lookup
   * in bind finds it like any widget.
   */
  @NonNull
  public final Barrier coverBottom;

  @NonNull
  public final CustomCompileParamView customFrameRate;

  @NonNull
  public final CustomCompileParamView customResolution;

  @NonNull
  public final CompileProgress editCompileProgress;

  @NonNull
  public final ConstraintLayout flCompileProgress;

  /**
   * The four Guideline fields are likewise real child views; bind fails if any of them is dropped
   * from the layout, even though they draw nothing.
   */
  @NonNull
  public final Guideline hdrHdr10plusStart;

  @NonNull
  public final Guideline hdrHlgStart;

  @NonNull
  public final Guideline hdrSt2084Start;

  @NonNull
  public final Guideline hevcSwitchCenter;

  @NonNull
  public final ImageView ivCompileBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMoreCategory;

  @NonNull
  public final LiveCutLayout liveLayout;

  /**
   * Typed with the live window class from the imported SDK package; findChildViewById treats it
   * like any other View subclass.
   */
  @NonNull
  public final NvsLiveWindow liveWindow;

  @NonNull
  public final LinearLayout llExportConfigHdr10plus;

  @NonNull
  public final LinearLayout llExportConfigHlg;

  @NonNull
  public final LinearLayout llExportConfigNone;

  @NonNull
  public final LinearLayout llExportConfigSt2084;

  @NonNull
  public final ConstraintLayout llParams;

  @NonNull
  public final RadioButton rbExportConfigHdr10plus;

  @NonNull
  public final RadioButton rbExportConfigHlg;

  @NonNull
  public final RadioButton rbExportConfigNone;

  @NonNull
  public final RadioButton rbExportConfigSt2084;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Declared as AppCompatCheckBox, so callers get CheckBox checked-state methods here, whatever
   * the field name suggests.
   */
  @NonNull
  public final AppCompatCheckBox switchToHevc;

  /**
   * Typed as Button despite the tv prefix; a layout entry with this id must be a Button or a
   * subclass, or bind fails with a cast error.
   */
  @NonNull
  public final Button tvCompile;

  @NonNull
  public final TextView tvCompileCategory;

  @NonNull
  public final TextView tvCompileInfo;

  @NonNull
  public final TextView tvCompileProgress;

  @NonNull
  public final TextView tvExportConfig;

  @NonNull
  public final TextView tvExportSwitchToHevc;

  @NonNull
  public final TextView tvFrameRateHint;

  @NonNull
  public final TextView tvFrameRateTitle;

  @NonNull
  public final TextView tvHdrExportSetting;

  @NonNull
  public final TextView tvPlayLive;

  @NonNull
  public final TextView tvResolutionHint;

  @NonNull
  public final TextView tvResolutionTitle;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSize;

  /**
   * Plain View fields accept any widget class under their ids, so only their presence is checked,
   * never their type.
   */
  @NonNull
  public final View vBaseLine;

  @NonNull
  public final View vCompileCategory;

  @NonNull
  public final View vTopBaseLine;

  /**
   * Private so that bind is the single creation path; bind performs the null checks that the
   * NonNull annotations here promise.
   */
  private ActivityCompileBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCompileCancel,
      @NonNull Button btCompileDone, @NonNull CheckBox cbSoftwareEncoder,
      @NonNull Barrier coverBottom, @NonNull CustomCompileParamView customFrameRate,
      @NonNull CustomCompileParamView customResolution, @NonNull CompileProgress editCompileProgress,
      @NonNull ConstraintLayout flCompileProgress, @NonNull Guideline hdrHdr10plusStart,
      @NonNull Guideline hdrHlgStart, @NonNull Guideline hdrSt2084Start,
      @NonNull Guideline hevcSwitchCenter, @NonNull ImageView ivCompileBack,
      @NonNull ImageView ivCover, @NonNull ImageView ivMoreCategory,
      @NonNull LiveCutLayout liveLayout, @NonNull NvsLiveWindow liveWindow,
      @NonNull LinearLayout llExportConfigHdr10plus, @NonNull LinearLayout llExportConfigHlg,
      @NonNull LinearLayout llExportConfigNone, @NonNull LinearLayout llExportConfigSt2084,
      @NonNull ConstraintLayout llParams, @NonNull RadioButton rbExportConfigHdr10plus,
      @NonNull RadioButton rbExportConfigHlg, @NonNull RadioButton rbExportConfigNone,
      @NonNull RadioButton rbExportConfigSt2084, @NonNull ScrollView scrollView,
      @NonNull AppCompatCheckBox switchToHevc, @NonNull Button tvCompile,
      @NonNull TextView tvCompileCategory, @NonNull TextView tvCompileInfo,
      @NonNull TextView tvCompileProgress, @NonNull TextView tvExportConfig,
      @NonNull TextView tvExportSwitchToHevc, @NonNull TextView tvFrameRateHint,
      @NonNull TextView tvFrameRateTitle, @NonNull TextView tvHdrExportSetting,
      @NonNull TextView tvPlayLive, @NonNull TextView tvResolutionHint,
      @NonNull TextView tvResolutionTitle, @NonNull TextView tvResult, @NonNull TextView tvSize,
      @NonNull View vBaseLine, @NonNull View vCompileCategory, @NonNull View vTopBaseLine) {
    // Pure field stores with no ordering dependency; the parameter order matters only at the
    // single call in bind, where many adjacent parameters share a type.
    this.rootView = rootView;
    this.btCompileCancel = btCompileCancel;
    this.btCompileDone = btCompileDone;
    this.cbSoftwareEncoder = cbSoftwareEncoder;
    this.coverBottom = coverBottom;
    this.customFrameRate = customFrameRate;
    this.customResolution = customResolution;
    this.editCompileProgress = editCompileProgress;
    this.flCompileProgress = flCompileProgress;
    this.hdrHdr10plusStart = hdrHdr10plusStart;
    this.hdrHlgStart = hdrHlgStart;
    this.hdrSt2084Start = hdrSt2084Start;
    this.hevcSwitchCenter = hevcSwitchCenter;
    this.ivCompileBack = ivCompileBack;
    this.ivCover = ivCover;
    this.ivMoreCategory = ivMoreCategory;
    this.liveLayout = liveLayout;
    this.liveWindow = liveWindow;
    this.llExportConfigHdr10plus = llExportConfigHdr10plus;
    this.llExportConfigHlg = llExportConfigHlg;
    this.llExportConfigNone = llExportConfigNone;
    this.llExportConfigSt2084 = llExportConfigSt2084;
    this.llParams = llParams;
    this.rbExportConfigHdr10plus = rbExportConfigHdr10plus;
    this.rbExportConfigHlg = rbExportConfigHlg;
    this.rbExportConfigNone = rbExportConfigNone;
    this.rbExportConfigSt2084 = rbExportConfigSt2084;
    this.scrollView = scrollView;
    this.switchToHevc = switchToHevc;
    this.tvCompile = tvCompile;
    this.tvCompileCategory = tvCompileCategory;
    this.tvCompileInfo = tvCompileInfo;
    this.tvCompileProgress = tvCompileProgress;
    this.tvExportConfig = tvExportConfig;
    this.tvExportSwitchToHevc = tvExportSwitchToHevc;
    this.tvFrameRateHint = tvFrameRateHint;
    this.tvFrameRateTitle = tvFrameRateTitle;
    this.tvHdrExportSetting = tvHdrExportSetting;
    this.tvPlayLive = tvPlayLive;
    this.tvResolutionHint = tvResolutionHint;
    this.tvResolutionTitle = tvResolutionTitle;
    this.tvResult = tvResult;
    this.tvSize = tvSize;
    this.vBaseLine = vBaseLine;
    this.vCompileCategory = vCompileCategory;
    this.vTopBaseLine = vTopBaseLine;
  }

  /**
   * Returns the same view object that bind received; for the inflate overloads, that is the top
   * view of the inflated activity_compile layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is detached; a typical caller
   * passes getRoot() to setContentView.
   */
  @NonNull
  public static ActivityCompileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the addView call
   * below dereferences it unconditionally.
   */
  @NonNull
  public static ActivityCompileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment so that LayoutInflater returns the layout's own root
    // rather than the parent; bind needs that root to find the children, and a non-null parent
    // still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_compile, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so when attachToParent is true the root has
      // already joined the parent before bind runs its lookups.
      parent.addView(root);
    }
    // Any failure in bind propagates out of inflate; when attachToParent was true the root stays
    // attached to the parent even though no binding is returned.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout whose descendants include every id below; checking
   * stops at the first missing one, so one run reports at most one absent view.
   */
  @NonNull
  public static ActivityCompileBinding bind(@NonNull View rootView) {
    // Always holds the id most recently tried, so after a break it still names the view that was
    // not found, which the error message below relies on.
    int id;
    // The labeled block replaces a separate check after each lookup: any break skips the return
    // and falls through to the throw.
    missingId: {
      id = R.id.bt_compile_cancel;
      // findChildViewById is generic, so the assignment performs an unchecked cast; a view of
      // another class under this id throws ClassCastException on this line instead of the
      // missing-view error.
      Button btCompileCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCompileCancel == null) {
        break missingId;
      }

      id = R.id.bt_compile_done;
      Button btCompileDone = ViewBindings.findChildViewById(rootView, id);
      if (btCompileDone == null) {
        break missingId;
      }

      // Example: if bt_compile_cancel and bt_compile_done exist but cb_software_encoder does not,
      // id stays R.id.cb_software_encoder and the break leads to "Missing required view with ID:
      // <package>:id/cb_software_encoder".
      id = R.id.cb_software_encoder;
      CheckBox cbSoftwareEncoder = ViewBindings.findChildViewById(rootView, id);
      if (cbSoftwareEncoder == null) {
        break missingId;
      }

      id = R.id.cover_bottom;
      Barrier coverBottom = ViewBindings.findChildViewById(rootView, id);
      if (coverBottom == null) {
        break missingId;
      }

      id = R.id.custom_frame_rate;
      CustomCompileParamView customFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (customFrameRate == null) {
        break missingId;
      }

      id = R.id.custom_resolution;
      CustomCompileParamView customResolution = ViewBindings.findChildViewById(rootView, id);
      if (customResolution == null) {
        break missingId;
      }

      id = R.id.edit_compile_progress;
      CompileProgress editCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (editCompileProgress == null) {
        break missingId;
      }

      id = R.id.fl_compile_progress;
      ConstraintLayout flCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (flCompileProgress == null) {
        break missingId;
      }

      // Lookups for the guidelines follow the same rule as the visible widgets; removing a
      // guideline from the layout breaks binding for the whole screen.
      id = R.id.hdr_hdr10plus_start;
      Guideline hdrHdr10plusStart = ViewBindings.findChildViewById(rootView, id);
      if (hdrHdr10plusStart == null) {
        break missingId;
      }

      id = R.id.hdr_hlg_start;
      Guideline hdrHlgStart = ViewBindings.findChildViewById(rootView, id);
      if (hdrHlgStart == null) {
        break missingId;
      }

      id = R.id.hdr_st2084_start;
      Guideline hdrSt2084Start = ViewBindings.findChildViewById(rootView, id);
      if (hdrSt2084Start == null) {
        break missingId;
      }

      id = R.id.hevc_switch_center;
      Guideline hevcSwitchCenter = ViewBindings.findChildViewById(rootView, id);
      if (hevcSwitchCenter == null) {
        break missingId;
      }

      id = R.id.iv_compile_back;
      ImageView ivCompileBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCompileBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_more_category;
      ImageView ivMoreCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreCategory == null) {
        break missingId;
      }

      // LiveCutLayout is an app view class, so the layout must declare a view of that class or a
      // subclass under live_layout, or the cast fails.
      id = R.id.live_layout;
      LiveCutLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.live_window;
      // This is the preview surface from the Veltatix SDK. It must be present in the layout like any
      // other required view.
      NvsLiveWindow liveWindow = ViewBindings.findChildViewById(rootView, id);
      if (liveWindow == null) {
        break missingId;
      }

      id = R.id.ll_export_config_hdr10plus;
      LinearLayout llExportConfigHdr10plus = ViewBindings.findChildViewById(rootView, id);
      if (llExportConfigHdr10plus == null) {
        break missingId;
      }

      id = R.id.ll_export_config_hlg;
      LinearLayout llExportConfigHlg = ViewBindings.findChildViewById(rootView, id);
      if (llExportConfigHlg == null) {
        break missingId;
      }

      id = R.id.ll_export_config_none;
      LinearLayout llExportConfigNone = ViewBindings.findChildViewById(rootView, id);
      if (llExportConfigNone == null) {
        break missingId;
      }

      id = R.id.ll_export_config_st2084;
      LinearLayout llExportConfigSt2084 = ViewBindings.findChildViewById(rootView, id);
      if (llExportConfigSt2084 == null) {
        break missingId;
      }

      // Must be a ConstraintLayout despite the ll prefix; a LinearLayout under this id fails the
      // cast.
      id = R.id.ll_params;
      ConstraintLayout llParams = ViewBindings.findChildViewById(rootView, id);
      if (llParams == null) {
        break missingId;
      }

      id = R.id.rb_export_config_hdr10plus;
      RadioButton rbExportConfigHdr10plus = ViewBindings.findChildViewById(rootView, id);
      if (rbExportConfigHdr10plus == null) {
        break missingId;
      }

      id = R.id.rb_export_config_hlg;
      RadioButton rbExportConfigHlg = ViewBindings.findChildViewById(rootView, id);
      if (rbExportConfigHlg == null) {
        break missingId;
      }

      id = R.id.rb_export_config_none;
      RadioButton rbExportConfigNone = ViewBindings.findChildViewById(rootView, id);
      if (rbExportConfigNone == null) {
        break missingId;
      }

      id = R.id.rb_export_config_st2084;
      RadioButton rbExportConfigSt2084 = ViewBindings.findChildViewById(rootView, id);
      if (rbExportConfigSt2084 == null) {
        break missingId;
      }

      // The resource id here is camelCase, R.id.scrollView, unlike the snake_case ids around it;
      // renaming it in the layout requires renaming it here too.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The layout entry for switch_to_hevc must be an AppCompatCheckBox or a subclass; a plain
      // CheckBox would fail the cast.
      id = R.id.switch_to_hevc;
      AppCompatCheckBox switchToHevc = ViewBindings.findChildViewById(rootView, id);
      if (switchToHevc == null) {
        break missingId;
      }

      // Bound as a Button, so a TextView under tv_compile would fail here even though the other
      // tv_ ids are TextViews.
      id = R.id.tv_compile;
      Button tvCompile = ViewBindings.findChildViewById(rootView, id);
      if (tvCompile == null) {
        break missingId;
      }

      id = R.id.tv_compile_category;
      TextView tvCompileCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCompileCategory == null) {
        break missingId;
      }

      id = R.id.tv_compile_info;
      TextView tvCompileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCompileInfo == null) {
        break missingId;
      }

      id = R.id.tv_compile_progress;
      TextView tvCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompileProgress == null) {
        break missingId;
      }

      id = R.id.tv_export_config;
      TextView tvExportConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvExportConfig == null) {
        break missingId;
      }

      id = R.id.tv_export_switch_to_hevc;
      TextView tvExportSwitchToHevc = ViewBindings.findChildViewById(rootView, id);
      if (tvExportSwitchToHevc == null) {
        break missingId;
      }

      id = R.id.tv_frame_rate_hint;
      TextView tvFrameRateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameRateHint == null) {
        break missingId;
      }

      id = R.id.tv_frame_rate_title;
      TextView tvFrameRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_hdr_export_setting;
      TextView tvHdrExportSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvHdrExportSetting == null) {
        break missingId;
      }

      id = R.id.tv_play_live;
      TextView tvPlayLive = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayLive == null) {
        break missingId;
      }

      id = R.id.tv_resolution_hint;
      TextView tvResolutionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionHint == null) {
        break missingId;
      }

      id = R.id.tv_resolution_title;
      TextView tvResolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionTitle == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The three v_ ids are bound as plain View, so any widget class passes; only absence
      // triggers the break.
      id = R.id.v_base_line;
      View vBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (vBaseLine == null) {
        break missingId;
      }

      id = R.id.v_compile_category;
      View vCompileCategory = ViewBindings.findChildViewById(rootView, id);
      if (vCompileCategory == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all 45 ids resolved to views of the
      // expected classes.
      id = R.id.v_top_base_line;
      View vTopBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopBaseLine == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters; many neighbours share a type,
      // such as the run of TextViews, so swapping two of them compiles without error and silently
      // wires the wrong widgets.
      return new ActivityCompileBinding((ConstraintLayout) rootView, btCompileCancel, btCompileDone,
          cbSoftwareEncoder, coverBottom, customFrameRate, customResolution, editCompileProgress,
          flCompileProgress, hdrHdr10plusStart, hdrHlgStart, hdrSt2084Start, hevcSwitchCenter,
          ivCompileBack, ivCover, ivMoreCategory, liveLayout, liveWindow, llExportConfigHdr10plus,
          llExportConfigHlg, llExportConfigNone, llExportConfigSt2084, llParams,
          rbExportConfigHdr10plus, rbExportConfigHlg, rbExportConfigNone, rbExportConfigSt2084,
          scrollView, switchToHevc, tvCompile, tvCompileCategory, tvCompileInfo, tvCompileProgress,
          tvExportConfig, tvExportSwitchToHevc, tvFrameRateHint, tvFrameRateTitle, tvHdrExportSetting,
          tvPlayLive, tvResolutionHint, tvResolutionTitle, tvResult, tvSize, vBaseLine,
          vCompileCategory, vTopBaseLine);
    }
    // Reached only through a break, so id is the first required id that was not found;
    // getResourceName yields the full package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes a layout mismatch fail at bind time with the id
    // named in the message, not later at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
