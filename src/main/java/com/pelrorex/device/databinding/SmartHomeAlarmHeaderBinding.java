/*
 * Binds the smart_home_alarm_header layout to public final fields. The layout's root is cast to
 * ConstraintLayout and holds twenty required views, among them three nested ConstraintLayouts and
 * a ProgressBar. inflate turns the layout resource into a view tree and passes its root to bind.
 * bind walks the twenty IDs in a fixed order and either hands every view to the private
 * constructor or throws for the first ID it cannot find.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class SmartHomeAlarmHeaderBinding implements ViewBinding {
  /**
   * This is returned by getRoot and is the same view that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceOfflineNotice;

  @NonNull
  public final ImageView emptyDevice;

  /**
   * This is found by ID under the root like the leaf views, so it is a descendant
   * ConstraintLayout, distinct from rootView. findChildViewById searches only the root's children
   * and their descendants, never the root itself.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView emptyLoading;

  @NonNull
  public final TextView emptyNotice;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final ImageView errorDevice;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Button errorTry;

  /**
   * Because this is typed as a plain View, any view class carrying this ID satisfies bind without
   * a cast failure.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView listNotice;

  @NonNull
  public final TextView listTitle;

  /**
   * This is declared as a ProgressBar, while emptyLoading is an ImageView. The layout must match
   * each declared type, or the matching assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar loadingIv;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final ImageView switchIv;

  @NonNull
  public final TextView switchNotice;

  @NonNull
  public final TextView switchTitle;

  @NonNull
  public final ImageView topIv;

  /**
   * There are twenty-one parameters, one per field plus the root, in the same order bind finds
   * them. The call in bind lines them up by position, so any reordering here must be mirrored
   * there.
   */
  private SmartHomeAlarmHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceOfflineNotice, @NonNull ImageView emptyDevice,
      @NonNull ConstraintLayout emptyLayout, @NonNull ImageView emptyLoading,
      @NonNull TextView emptyNotice, @NonNull TextView emptyTitle, @NonNull ImageView errorDevice,
      @NonNull ConstraintLayout errorLayout, @NonNull TextView errorTitle, @NonNull Button errorTry,
      @NonNull View lineView, @NonNull TextView listNotice, @NonNull TextView listTitle,
      @NonNull ProgressBar loadingIv, @NonNull ConstraintLayout loadingLayout,
      @NonNull TextView loadingTitle, @NonNull ImageView switchIv, @NonNull TextView switchNotice,
      @NonNull TextView switchTitle, @NonNull ImageView topIv) {
    this.rootView = rootView;
    this.deviceOfflineNotice = deviceOfflineNotice;
    this.emptyDevice = emptyDevice;
    this.emptyLayout = emptyLayout;
    this.emptyLoading = emptyLoading;
    this.emptyNotice = emptyNotice;
    this.emptyTitle = emptyTitle;
    this.errorDevice = errorDevice;
    this.errorLayout = errorLayout;
    this.errorTitle = errorTitle;
    this.errorTry = errorTry;
    this.lineView = lineView;
    this.listNotice = listNotice;
    this.listTitle = listTitle;
    this.loadingIv = loadingIv;
    this.loadingLayout = loadingLayout;
    this.loadingTitle = loadingTitle;
    this.switchIv = switchIv;
    this.switchNotice = switchNotice;
    this.switchTitle = switchTitle;
    this.topIv = topIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartHomeAlarmHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the returned root is detached and its XML layout attributes
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartHomeAlarmHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater build layout parameters for
    // parent, and it returns the new view instead of parent. That view is what addView attaches
    // and what bind must receive.
    View root = inflater.inflate(R.layout.smart_home_alarm_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartHomeAlarmHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With twenty lookups, a layout lacking several of these IDs is repaired one at a time. Each
    // run reports only the earliest missing ID in this order, starting from device_offline_notice.
    missingId: {
      id = R.id.device_offline_notice;
      TextView deviceOfflineNotice = ViewBindings.findChildViewById(rootView, id);
      if (deviceOfflineNotice == null) {
        break missingId;
      }

      id = R.id.empty_device;
      ImageView emptyDevice = ViewBindings.findChildViewById(rootView, id);
      if (emptyDevice == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // findChildViewById returns whatever type the receiving variable demands. A view with this
      // ID that is not a ConstraintLayout throws ClassCastException here, before the null check.
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_loading;
      ImageView emptyLoading = ViewBindings.findChildViewById(rootView, id);
      if (emptyLoading == null) {
        break missingId;
      }

      id = R.id.empty_notice;
      TextView emptyNotice = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotice == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.error_device;
      ImageView errorDevice = ViewBindings.findChildViewById(rootView, id);
      if (errorDevice == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.error_try;
      Button errorTry = ViewBindings.findChildViewById(rootView, id);
      if (errorTry == null) {
        break missingId;
      }

      id = R.id.line_view;
      // A null check is still needed for this plain View, since it covers only absence, not type.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.list_notice;
      TextView listNotice = ViewBindings.findChildViewById(rootView, id);
      if (listNotice == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ProgressBar loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_title;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.switch_iv;
      ImageView switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      id = R.id.switch_notice;
      TextView switchNotice = ViewBindings.findChildViewById(rootView, id);
      if (switchNotice == null) {
        break missingId;
      }

      id = R.id.switch_title;
      TextView switchTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchTitle == null) {
        break missingId;
      }

      id = R.id.top_iv;
      ImageView topIv = ViewBindings.findChildViewById(rootView, id);
      if (topIv == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root cast to
      // ConstraintLayout happens only after all twenty lookups have succeeded.
      return new SmartHomeAlarmHeaderBinding((ConstraintLayout) rootView, deviceOfflineNotice,
          emptyDevice, emptyLayout, emptyLoading, emptyNotice, emptyTitle, errorDevice, errorLayout,
          errorTitle, errorTry, lineView, listNotice, listTitle, loadingIv, loadingLayout,
          loadingTitle, switchIv, switchNotice, switchTitle, topIv);
    }
    // This is reached only by a break, and id still holds the ID that failed. For example, if
    // error_layout is missing, the seven lookups before it have succeeded, and the message ends
    // with id/error_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
