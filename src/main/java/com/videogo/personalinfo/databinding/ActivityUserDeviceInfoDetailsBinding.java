/*
 * Ties the user device info details screen to typed view fields. inflate expands
 * R.layout.activity_user_device_info_details, then bind searches below the root for the title bar
 * and five TextViews. It builds the binding only when all of them are present. The root must be a
 * LinearLayout. Callers pass getRoot to the screen and use the fields directly.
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

public final class ActivityUserDeviceInfoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvDeviceManagerDetails;

  @NonNull
  public final TextView tvDeviceOwnerCollect;

  @NonNull
  public final TextView tvDeviceOwnerDetails;

  @NonNull
  public final TextView tvHealthDeviceCollect;

  /**
   * Private, so the only way to get an instance is through bind, which has already confirmed that
   * each argument is non-null.
   */
  private ActivityUserDeviceInfoDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvDateRange,
      @NonNull TextView tvDeviceManagerDetails, @NonNull TextView tvDeviceOwnerCollect,
      @NonNull TextView tvDeviceOwnerDetails, @NonNull TextView tvHealthDeviceCollect) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvDateRange = tvDateRange;
    this.tvDeviceManagerDetails = tvDeviceManagerDetails;
    this.tvDeviceOwnerCollect = tvDeviceOwnerCollect;
    this.tvDeviceOwnerDetails = tvDeviceOwnerDetails;
    this.tvHealthDeviceCollect = tvHealthDeviceCollect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDeviceInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The caller must add getRoot to a container or window
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDeviceInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind always receives the layout's own root rather than the
    // parent. With attachToParent true, the view is added afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_user_device_info_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDeviceInfoDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is title_bar, tv_date_range, then the four remaining TextViews. The first
    // absent one ends the block with id still set to it.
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

      id = R.id.tv_device_manager_details;
      TextView tvDeviceManagerDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceManagerDetails == null) {
        break missingId;
      }

      id = R.id.tv_device_owner_collect;
      TextView tvDeviceOwnerCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOwnerCollect == null) {
        break missingId;
      }

      id = R.id.tv_device_owner_details;
      TextView tvDeviceOwnerDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOwnerDetails == null) {
        break missingId;
      }

      id = R.id.tv_health_device_collect;
      TextView tvHealthDeviceCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthDeviceCollect == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast throws ClassCastException if the layout's root is not
      // a LinearLayout.
      return new ActivityUserDeviceInfoDetailsBinding((LinearLayout) rootView, titleBar, tvDateRange,
          tvDeviceManagerDetails, tvDeviceOwnerCollect, tvDeviceOwnerDetails,
          tvHealthDeviceCollect);
    }
    // Only reached via break. The failing ID is converted to its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
