/*
 * Binds the dial details layout's views to typed fields so callers reach them without repeated
 * lookups. A caller either calls inflate, which builds the layout and passes its root to bind, or
 * calls bind on a view tree it already holds. bind resolves eight required children in a fixed
 * order and gives them, with the root, to the private constructor. The first missing view ends the
 * search with a NullPointerException that names it.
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

public final class ActivityDialDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgWatchDial;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final RoundRectLoadingProgressButton btnEdit;

  @NonNull
  public final ImageView ivDialPreview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDialDesc;

  @NonNull
  public final TextView tvDialName;

  @NonNull
  public final TextView tvStatus;

  private ActivityDialDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgWatchDial, @NonNull Button btnDelete,
      @NonNull RoundRectLoadingProgressButton btnEdit, @NonNull ImageView ivDialPreview,
      @NonNull TitleBar titleBar, @NonNull TextView tvDialDesc, @NonNull TextView tvDialName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.bgWatchDial = bgWatchDial;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.ivDialPreview = ivDialPreview;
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

  @NonNull
  public static ActivityDialDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, while the
    // parent still shapes its layout params; attaching is done just below.
    View root = inflater.inflate(R.layout.activity_dial_details, parent, false);
    if (attachToParent) {
      // The parent must be non-null here, since a null parent with attachToParent true makes this
      // call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding exactly the missing
    // resource. If btn_delete and tv_status are both absent, btn_delete is reported because it is
    // checked first.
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

      id = R.id.btn_edit;
      RoundRectLoadingProgressButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.iv_dial_preview;
      ImageView ivDialPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivDialPreview == null) {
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

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityDialDetailsBinding((ConstraintLayout) rootView, bgWatchDial, btnDelete,
          btnEdit, ivDialPreview, titleBar, tvDialDesc, tvDialName, tvStatus);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
