/*
 * Binds the activity_watch_settings layout. inflate creates the layout without attaching,
 * optionally adds it to the parent and passes the root to bind. bind finds btn_confirm,
 * iv_settings_preview, rlv_settings and title_bar in that order, then builds an instance holding
 * final references. The first id that is missing is named in a NullPointerException.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.add.R;
import com.videogo.widget.TitleBar;

public final class ActivityWatchSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivSettingsPreview;

  /**
   * Only the RecyclerView is bound here. Its adapter and layout manager must be set by the caller
   * before it shows any items.
   */
  @NonNull
  public final RecyclerView rlvSettings;

  @NonNull
  public final TitleBar titleBar;

  private ActivityWatchSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView ivSettingsPreview,
      @NonNull RecyclerView rlvSettings, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivSettingsPreview = ivSettingsPreview;
    this.rlvSettings = rlvSettings;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root parent-based LayoutParams while still
    // returning the layout root for bind.
    View root = inflater.inflate(R.layout.activity_watch_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_settings_preview;
      ImageView ivSettingsPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsPreview == null) {
        break missingId;
      }

      id = R.id.rlv_settings;
      // Found by id like the others; its type is checked only through the variable's type, so a
      // different view class with this id throws ClassCastException.
      RecyclerView rlvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlvSettings == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast here fails after all four lookups
      // have succeeded.
      return new ActivityWatchSettingsBinding((ConstraintLayout) rootView, btnConfirm,
          ivSettingsPreview, rlvSettings, titleBar);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message identifies
    // the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
