/*
 * Gives typed access to the seven views of the activity_pressure_setting layout under its
 * LinearLayout root. The inflate methods inflate the layout and pass it to bind. bind finds each
 * view by id in a fixed order and builds an instance only when none is missing, so every field is
 * non-null.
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

/**
 * A view binding class for the layout {@code activity_pressure_setting.xml}.
 * <p>
 * Provides direct access to views using the {@link #getRoot()} method
 * and the view fields.
 */
public final class ActivityPressureSettingBinding implements ViewBinding {
  /**
   * Outermost LinearLayout, exposed through getRoot; the fields below are views found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton monitorBt;

  @NonNull
  public final TextView monitorDesc;

  @NonNull
  public final TextView monitorTitle;

  @NonNull
  public final ImageButton overloadNoticeBt;

  @NonNull
  public final TextView overloadNoticeDesc;

  @NonNull
  public final TextView overloadNoticeTitle;

  @NonNull
  public final TitleBar sleepSettingTitleBar;

  /**
   * Private; reached only from bind once all seven lookups have returned views.
   */
  private ActivityPressureSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton monitorBt, @NonNull TextView monitorDesc, @NonNull TextView monitorTitle,
      @NonNull ImageButton overloadNoticeBt, @NonNull TextView overloadNoticeDesc,
      @NonNull TextView overloadNoticeTitle, @NonNull TitleBar sleepSettingTitleBar) {
    this.rootView = rootView;
    this.monitorBt = monitorBt;
    this.monitorDesc = monitorDesc;
    this.monitorTitle = monitorTitle;
    this.overloadNoticeBt = overloadNoticeBt;
    this.overloadNoticeDesc = overloadNoticeDesc;
    this.overloadNoticeTitle = overloadNoticeTitle;
    this.sleepSettingTitleBar = sleepSettingTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPressureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root stands alone until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPressureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root rather than
    // parent, which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_pressure_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPressureSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw after this block with id naming it; a found view of the
    // wrong type throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.monitor_bt;
      ImageButton monitorBt = ViewBindings.findChildViewById(rootView, id);
      if (monitorBt == null) {
        break missingId;
      }

      id = R.id.monitor_desc;
      TextView monitorDesc = ViewBindings.findChildViewById(rootView, id);
      if (monitorDesc == null) {
        break missingId;
      }

      id = R.id.monitor_title;
      TextView monitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (monitorTitle == null) {
        break missingId;
      }

      id = R.id.overload_notice_bt;
      ImageButton overloadNoticeBt = ViewBindings.findChildViewById(rootView, id);
      if (overloadNoticeBt == null) {
        break missingId;
      }

      id = R.id.overload_notice_desc;
      TextView overloadNoticeDesc = ViewBindings.findChildViewById(rootView, id);
      if (overloadNoticeDesc == null) {
        break missingId;
      }

      id = R.id.overload_notice_title;
      TextView overloadNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (overloadNoticeTitle == null) {
        break missingId;
      }

      // Last lookup; once it passes, the constructor receives seven non-null views.
      id = R.id.sleep_setting_title_bar;
      TitleBar sleepSettingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (sleepSettingTitleBar == null) {
        break missingId;
      }

      // The cast requires the argument of bind to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityPressureSettingBinding((LinearLayout) rootView, monitorBt, monitorDesc,
          monitorTitle, overloadNoticeBt, overloadNoticeDesc, overloadNoticeTitle,
          sleepSettingTitleBar);
    }
    // Example: if monitor_bt is missing, id is still R.id.monitor_bt from the first lookup, so the
    // message ends with a name of the form package:id/monitor_bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
