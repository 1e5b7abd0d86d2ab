package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

/**
 * Instances come only from bind through the private constructor, and each of the thirteen view
 * fields is set once and stays final.
 */
public final class ActivityWatchSportSettingsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind's cast is what guarantees the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout groupAutoStart;

  @NonNull
  public final ConstraintLayout groupAutoStop;

  @NonNull
  public final ConstraintLayout groupSportType;

  @NonNull
  public final ImageView ivAutoStartSwitch;

  @NonNull
  public final ImageView ivAutoStopSwitch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAutoStartMessage;

  @NonNull
  public final TextView tvAutoStartTitle;

  @NonNull
  public final TextView tvAutoStopMessage;

  @NonNull
  public final TextView tvAutoStopTitle;

  @NonNull
  public final TextView tvSportTypeMessage;

  @NonNull
  public final TextView tvSportTypeState;

  @NonNull
  public final TextView tvSportTypeTitle;

  private ActivityWatchSportSettingsBinding(@NonNull LinearLayout rootView,
                                            @NonNull ConstraintLayout groupAutoStart,
                                            @NonNull ConstraintLayout groupAutoStop,
                                            @NonNull ConstraintLayout groupSportType,
                                            @NonNull ImageView ivAutoStartSwitch,
                                            @NonNull ImageView ivAutoStopSwitch,
                                            @NonNull TitleBar titleBar,
                                            @NonNull TextView tvAutoStartMessage,
                                            @NonNull TextView tvAutoStartTitle,
                                            @NonNull TextView tvAutoStopMessage,
                                            @NonNull TextView tvAutoStopTitle,
                                            @NonNull TextView tvSportTypeMessage,
                                            @NonNull TextView tvSportTypeState,
                                            @NonNull TextView tvSportTypeTitle) {
    this.rootView = rootView;
    this.groupAutoStart = groupAutoStart;
    this.groupAutoStop = groupAutoStop;
    this.groupSportType = groupSportType;
    this.ivAutoStartSwitch = ivAutoStartSwitch;
    this.ivAutoStopSwitch = ivAutoStopSwitch;
    this.titleBar = titleBar;
    this.tvAutoStartMessage = tvAutoStartMessage;
    this.tvAutoStartTitle = tvAutoStartTitle;
    this.tvAutoStopMessage = tvAutoStopMessage;
    this.tvAutoStopTitle = tvAutoStopTitle;
    this.tvSportTypeMessage = tvSportTypeMessage;
    this.tvSportTypeState = tvSportTypeState;
    this.tvSportTypeTitle = tvSportTypeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchSportSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchSportSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself; the
    // parent only shapes its layout parameters, and attaching happens in the step below.
    View root = inflater.inflate(R.layout.activity_watch_sport_settings, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must supply a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if an id is missing the exception is thrown even though
    // the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWatchSportSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the exception below can name the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block to the exception. The block always ends
    // in a return when all lookups succeed, so reaching the code after it always means a view was
    // not found.
    missingId: {
      // The lookups follow the order of the constructor's parameters, and only the first missing
      // id is reported. For example, if iv_auto_start_switch and tv_sport_type_title are both
      // absent, the message names iv_auto_start_switch, because the search stops at its fourth
      // lookup.
      id = R.id.group_auto_start;
      ConstraintLayout groupAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (groupAutoStart == null) {
        break missingId;
      }

      id = R.id.group_auto_stop;
      ConstraintLayout groupAutoStop = ViewBindings.findChildViewById(rootView, id);
      if (groupAutoStop == null) {
        break missingId;
      }

      id = R.id.group_sport_type;
      ConstraintLayout groupSportType = ViewBindings.findChildViewById(rootView, id);
      if (groupSportType == null) {
        break missingId;
      }

      id = R.id.iv_auto_start_switch;
      // The generic result is cast to the declared local type, so a view with this id that is not
      // an ImageView raises ClassCastException.
      ImageView ivAutoStartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoStartSwitch == null) {
        break missingId;
      }

      id = R.id.iv_auto_stop_switch;
      ImageView ivAutoStopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoStopSwitch == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_auto_start_message;
      TextView tvAutoStartMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoStartMessage == null) {
        break missingId;
      }

      id = R.id.tv_auto_start_title;
      TextView tvAutoStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoStartTitle == null) {
        break missingId;
      }

      id = R.id.tv_auto_stop_message;
      TextView tvAutoStopMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoStopMessage == null) {
        break missingId;
      }

      id = R.id.tv_auto_stop_title;
      TextView tvAutoStopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoStopTitle == null) {
        break missingId;
      }

      id = R.id.tv_sport_type_message;
      TextView tvSportTypeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTypeMessage == null) {
        break missingId;
      }

      id = R.id.tv_sport_type_state;
      TextView tvSportTypeState = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTypeState == null) {
        break missingId;
      }

      id = R.id.tv_sport_type_title;
      TextView tvSportTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTypeTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after all thirteen lookups succeed, so a root of
      // another class fails here.
      return new ActivityWatchSportSettingsBinding((LinearLayout) rootView, groupAutoStart,
          groupAutoStop, groupSportType, ivAutoStartSwitch, ivAutoStopSwitch, titleBar,
          tvAutoStartMessage, tvAutoStartTitle, tvAutoStopMessage, tvAutoStopTitle,
          tvSportTypeMessage, tvSportTypeState, tvSportTypeTitle);
    }
    // Reached only by a break, while id still holds the failing value; getResourceName converts it
    // to a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
