/*
 * Binds the personal-info export screen, whose layout must have a LinearLayout root holding a
 * title bar and an export button. inflate expands R.layout.activity_personal_info_export and
 * passes the root to bind, which returns a binding only if both views are found.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

public final class ActivityPersonalInfoExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final TitleBar titleBar;

  private ActivityPersonalInfoExportBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExport, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only shapes the root's LayoutParams. An attachToParent of
    // true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_personal_info_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoExportBinding bind(@NonNull View rootView) {
    int id;
    // btn_export is searched before title_bar, so if both are missing the exception names
    // btn_export.
    missingId: {
      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityPersonalInfoExportBinding((LinearLayout) rootView, btnExport, titleBar);
    }
    // id holds the ID that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
