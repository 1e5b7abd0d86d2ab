/*
 * Gives typed access to the views of the smart_home_voice_header layout, including its empty,
 * error and loading ConstraintLayout groups. Both inflate overloads build the view tree and pass
 * its root to bind. bind can also be called alone on a tree that was inflated elsewhere. It looks
 * up eighteen child views by id in a fixed order, stops at the first one that is missing and
 * throws an exception naming that view. A binding is only built when every lookup has succeeded,
 * and its public final fields keep those references for the binding's lifetime.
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

public final class SmartHomeVoiceHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot. bind casts the given view to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceOfflineNotice;

  @NonNull
  public final ImageView emptyDevice;

  @NonNull
  public final ConstraintLayout emptyLayout;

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

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView listTitle;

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

  private SmartHomeVoiceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceOfflineNotice, @NonNull ImageView emptyDevice,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView emptyNotice,
      @NonNull TextView emptyTitle, @NonNull ImageView errorDevice,
      @NonNull ConstraintLayout errorLayout, @NonNull TextView errorTitle, @NonNull Button errorTry,
      @NonNull View lineView, @NonNull TextView listTitle, @NonNull ProgressBar loadingIv,
      @NonNull ConstraintLayout loadingLayout, @NonNull TextView loadingTitle,
      @NonNull ImageView switchIv, @NonNull TextView switchNotice, @NonNull TextView switchTitle,
      @NonNull ImageView topIv) {
    this.rootView = rootView;
    this.deviceOfflineNotice = deviceOfflineNotice;
    this.emptyDevice = emptyDevice;
    this.emptyLayout = emptyLayout;
    this.emptyNotice = emptyNotice;
    this.emptyTitle = emptyTitle;
    this.errorDevice = errorDevice;
    this.errorLayout = errorLayout;
    this.errorTitle = errorTitle;
    this.errorTry = errorTry;
    this.lineView = lineView;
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
  public static SmartHomeVoiceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout root have nothing to resolve
    // against, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartHomeVoiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root instead of the parent. The
    // parent, if given, only supplies layout parameters. Attaching is done separately below so
    // that bind still receives the layout root.
    View root = inflater.inflate(R.layout.smart_home_voice_header, parent, false);
    // The parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartHomeVoiceHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    // Lookups run in declaration order, so the first gap wins. For example, if both empty_notice
    // and top_iv are absent, the block is left with id set to empty_notice, and only that view is
    // reported.
    missingId: {
      id = R.id.device_offline_notice;
      // findChildViewById returns null rather than throwing when no view with this id exists under
      // rootView. Every step therefore checks for null before moving on.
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
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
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
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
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

      // Reached only after all eighteen lookups returned a view. The cast requires the layout root
      // to be a ConstraintLayout and throws ClassCastException otherwise.
      return new SmartHomeVoiceHeaderBinding((ConstraintLayout) rootView, deviceOfflineNotice,
          emptyDevice, emptyLayout, emptyNotice, emptyTitle, errorDevice, errorLayout, errorTitle,
          errorTry, lineView, listTitle, loadingIv, loadingLayout, loadingTitle, switchIv,
          switchNotice, switchTitle, topIv);
    }
    // getResourceName gives the full resource name in package:type/entry form. A missing header
    // image, for example, yields a name ending in :id/top_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception instead of a null, so bind never hands back a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
