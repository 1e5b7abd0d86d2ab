/*
 * Binds the update dialog layout, whose root is a CardView, to five required TextView fields.
 * inflate creates the tree and passes it to bind, which resolves each child by id and throws,
 * naming the first one missing.
 */
package com.videogo.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.update.R;

public final class UpdateDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView closeIv;

  @NonNull
  public final TextView contextTv;

  @NonNull
  public final TextView titleIv;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView updateBtn;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private UpdateDialogBinding(@NonNull CardView rootView, @NonNull TextView closeIv,
      @NonNull TextView contextTv, @NonNull TextView titleIv, @NonNull TextView titleLabel,
      @NonNull TextView updateBtn) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.contextTv = contextTv;
    this.titleIv = titleIv;
    this.titleLabel = titleLabel;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added afterward only when attachToParent is true; that path
   * needs a non-null parent.
   */
  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's id.
    int id;
    // Breaking out of this block skips the constructor call and reaches the error path with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.closeIv;
      TextView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.contextTv;
      TextView contextTv = ViewBindings.findChildViewById(rootView, id);
      if (contextTv == null) {
        break missingId;
      }

      id = R.id.titleIv;
      TextView titleIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIv == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      TextView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; a root that is not a CardView fails the
      // cast here.
      return new UpdateDialogBinding((CardView) rootView, closeIv, contextTv, titleIv, titleLabel,
          updateBtn);
    }
    // Reports the resource name, such as one ending in id/closeIv, rather than the raw integer, so
    // the missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
