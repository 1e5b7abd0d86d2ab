/*
 * Binds the server-info details layout, exposing its title bar and four text views as typed final
 * fields. bind looks each one up by id in declaration order. On the first id that resolves to
 * nothing, it throws with that id's resource name. The static inflate overloads create the view
 * tree and then delegate to bind, so both paths apply the same checks.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

public final class ActivityUserServerInfoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvPersonalPhysiologicalDataRecord;

  @NonNull
  public final TextView tvTerminalDeviceCollect;

  @NonNull
  public final TextView tvTerminalDeviceDetails;

  /**
   * Only bind calls this, after every view has been found, so no field can be null.
   */
  private ActivityUserServerInfoDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvDateRange,
      @NonNull TextView tvPersonalPhysiologicalDataRecord,
      @NonNull TextView tvTerminalDeviceCollect, @NonNull TextView tvTerminalDeviceDetails) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvDateRange = tvDateRange;
    this.tvPersonalPhysiologicalDataRecord = tvPersonalPhysiologicalDataRecord;
    this.tvTerminalDeviceCollect = tvTerminalDeviceCollect;
    this.tvTerminalDeviceDetails = tvTerminalDeviceDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserServerInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserServerInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent-based layout params while making
    // sure the returned View is the layout root that bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_user_server_info_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserServerInfoDetailsBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the id of the view that was not found.
    int id;
    // If two lookups fail, say tv_personal_physiological_data_record and
    // tv_terminal_device_details, only the first is reported, because the block is left as soon as
    // one is absent.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_date_range;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tv_personal_physiological_data_record;
      TextView tvPersonalPhysiologicalDataRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalPhysiologicalDataRecord == null) {
        break missingId;
      }

      id = R.id.tv_terminal_device_collect;
      TextView tvTerminalDeviceCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvTerminalDeviceCollect == null) {
        break missingId;
      }

      id = R.id.tv_terminal_device_details;
      TextView tvTerminalDeviceDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTerminalDeviceDetails == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; the five child references are stored as found.
      return new ActivityUserServerInfoDetailsBinding((LinearLayout) rootView, titleBar,
          tvDateRange, tvPersonalPhysiologicalDataRecord, tvTerminalDeviceCollect,
          tvTerminalDeviceDetails);
    }
    // id still holds the value set just before the failed lookup, and the readable name is built
    // from it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
