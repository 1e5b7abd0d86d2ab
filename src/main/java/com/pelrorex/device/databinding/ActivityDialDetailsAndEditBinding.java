/*
 * Binds the activity_dial_details_and_edit layout to typed references for its ConstraintLayout
 * root and ten child views. The inflate methods create the view tree and delegate to bind. bind
 * resolves each id in field order and then either builds the binding through the private
 * constructor or throws a NullPointerException naming the first id it could not find.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.RoundRectLoadingProgressButton;
import com.videogo.widget.TitleBar;

public final class ActivityDialDetailsAndEditBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot. bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null by construction, because bind calls the constructor only after finding every id. The
   * field name is the camel-case form of its layout id.
   */
  @NonNull
  public final ImageView bgWatchDial;

  @NonNull
  public final Button btnDelete;

  /**
   * btnEditBig and btnEditSmall share the RoundRectLoadingProgressButton type, so both elements
   * must be that widget class for the implicit casts in bind to succeed.
   */
  @NonNull
  public final RoundRectLoadingProgressButton btnEditBig;

  @NonNull
  public final RoundRectLoadingProgressButton btnEditSmall;

  @NonNull
  public final ImageView ivDialPreview;

  @NonNull
  public final ConstraintLayout layoutButtonHandle;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDialDesc;

  @NonNull
  public final TextView tvDialName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so the only way to get an instance is through bind. It stores references without
   * checking them.
   */
  private ActivityDialDetailsAndEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgWatchDial, @NonNull Button btnDelete,
      @NonNull RoundRectLoadingProgressButton btnEditBig,
      @NonNull RoundRectLoadingProgressButton btnEditSmall, @NonNull ImageView ivDialPreview,
      @NonNull ConstraintLayout layoutButtonHandle, @NonNull TitleBar titleBar,
      @NonNull TextView tvDialDesc, @NonNull TextView tvDialName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.bgWatchDial = bgWatchDial;
    this.btnDelete = btnDelete;
    this.btnEditBig = btnEditBig;
    this.btnEditSmall = btnEditSmall;
    this.ivDialPreview = ivDialPreview;
    this.layoutButtonHandle = layoutButtonHandle;
    this.titleBar = titleBar;
    this.tvDialDesc = tvDialDesc;
    this.tvDialName = tvDialName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, leaving the root detached for the caller to
   * place.
   */
  @NonNull
  public static ActivityDialDetailsAndEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so layout params come from parent, and returns the
   * inflated root rather than parent. The root is added by hand only when asked, in which case
   * parent must be non-null.
   */
  @NonNull
  public static ActivityDialDetailsAndEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dial_details_and_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order inside one labeled block. id is updated before each search, so the
   * failure path reports the first missing view: if tv_dial_name and tv_status are both absent,
   * tv_dial_name is the one named.
   */
  @NonNull
  public static ActivityDialDetailsAndEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_watch_dial;
      ImageView bgWatchDial = ViewBindings.findChildViewById(rootView, id);
      if (bgWatchDial == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit_big;
      RoundRectLoadingProgressButton btnEditBig = ViewBindings.findChildViewById(rootView, id);
      if (btnEditBig == null) {
        break missingId;
      }

      id = R.id.btn_edit_small;
      RoundRectLoadingProgressButton btnEditSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnEditSmall == null) {
        break missingId;
      }

      id = R.id.iv_dial_preview;
      ImageView ivDialPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivDialPreview == null) {
        break missingId;
      }

      id = R.id.layout_button_handle;
      ConstraintLayout layoutButtonHandle = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonHandle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_dial_desc;
      TextView tvDialDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDialDesc == null) {
        break missingId;
      }

      id = R.id.tv_dial_name;
      TextView tvDialName = ViewBindings.findChildViewById(rootView, id);
      if (tvDialName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ActivityDialDetailsAndEditBinding((ConstraintLayout) rootView, bgWatchDial,
          btnDelete, btnEditBig, btnEditSmall, ivDialPreview, layoutButtonHandle, titleBar,
          tvDialDesc, tvDialName, tvStatus);
    }
    // Runs only after a break, turning the integer id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
