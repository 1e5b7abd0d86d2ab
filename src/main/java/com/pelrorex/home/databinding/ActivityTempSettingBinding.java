/*
 * Gives typed references to the children of the activity_temp_setting layout: a background view,
 * an image, three text views, a radio group with two radio buttons and a title bar. inflate
 * creates the tree and passes its root to bind. bind looks up all nine children in a fixed order
 * and builds the object only when each is present, otherwise throwing with the name of the first
 * absent id.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivityTempSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any widget class carrying the setting_bg id satisfies bind.
   */
  @NonNull
  public final View settingBg;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final TextView settingTransformCn;

  @NonNull
  public final TextView settingTransformDesc;

  @NonNull
  public final TextView settingTransformFormula;

  @NonNull
  public final RadioButton tempCRb;

  /**
   * The two radio buttons are found by their own ids from the root, not through this group, so
   * bind only requires them somewhere under the root, not inside the group.
   */
  @NonNull
  public final RadioGroup tempCheckGroup;

  @NonNull
  public final RadioButton tempFRb;

  @NonNull
  public final TitleBar tempSettingTitleBar;

  private ActivityTempSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View settingBg,
      @NonNull ImageView settingIv, @NonNull TextView settingTransformCn,
      @NonNull TextView settingTransformDesc, @NonNull TextView settingTransformFormula,
      @NonNull RadioButton tempCRb, @NonNull RadioGroup tempCheckGroup,
      @NonNull RadioButton tempFRb, @NonNull TitleBar tempSettingTitleBar) {
    this.rootView = rootView;
    this.settingBg = settingBg;
    this.settingIv = settingIv;
    this.settingTransformCn = settingTransformCn;
    this.settingTransformDesc = settingTransformDesc;
    this.settingTransformFormula = settingTransformFormula;
    this.tempCRb = tempCRb;
    this.tempCheckGroup = tempCheckGroup;
    this.tempFRb = tempFRb;
    this.tempSettingTitleBar = tempSettingTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTempSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root; the inflater never attaches, so
    // root stays the inflated layout and attaching is done below.
    View root = inflater.inflate(R.layout.activity_temp_setting, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTempSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // id always holds the id of the lookup in progress, so the label exit leaves it pointing at
    // the missing child; if only temp_f_rb is absent, the seven views before it are found, the
    // break fires, and temp_setting_title_bar is never searched.
    missingId: {
      id = R.id.setting_bg;
      View settingBg = ViewBindings.findChildViewById(rootView, id);
      if (settingBg == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.setting_transform_cn;
      TextView settingTransformCn = ViewBindings.findChildViewById(rootView, id);
      if (settingTransformCn == null) {
        break missingId;
      }

      id = R.id.setting_transform_desc;
      TextView settingTransformDesc = ViewBindings.findChildViewById(rootView, id);
      if (settingTransformDesc == null) {
        break missingId;
      }

      id = R.id.setting_transform_formula;
      TextView settingTransformFormula = ViewBindings.findChildViewById(rootView, id);
      if (settingTransformFormula == null) {
        break missingId;
      }

      id = R.id.temp_c_rb;
      RadioButton tempCRb = ViewBindings.findChildViewById(rootView, id);
      if (tempCRb == null) {
        break missingId;
      }

      id = R.id.temp_check_group;
      RadioGroup tempCheckGroup = ViewBindings.findChildViewById(rootView, id);
      if (tempCheckGroup == null) {
        break missingId;
      }

      id = R.id.temp_f_rb;
      RadioButton tempFRb = ViewBindings.findChildViewById(rootView, id);
      if (tempFRb == null) {
        break missingId;
      }

      id = R.id.temp_setting_title_bar;
      TitleBar tempSettingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tempSettingTitleBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; rootView is cast to
      // ConstraintLayout, which throws ClassCastException if the layout root is another type.
      return new ActivityTempSettingBinding((ConstraintLayout) rootView, settingBg, settingIv,
          settingTransformCn, settingTransformDesc, settingTransformFormula, tempCRb,
          tempCheckGroup, tempFRb, tempSettingTitleBar);
    }
    // The numeric id is turned into its resource name so the exception message identifies the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
