/*
 * Gives typed access to the item_remote_dial_info layout: an edit button, a preview image and a
 * name label. inflate builds the view tree, and bind finds the three children by ID in order. bind
 * returns a binding only when all three exist, and throws with the missing ID otherwise.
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

public final class ItemRemoteDialInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvName;

  private ItemRemoteDialInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEdit,
      @NonNull ImageView ivPreview, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.ivPreview = ivPreview;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteDialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteDialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while the flag alone decides attachment;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_remote_dial_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteDialInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so the error path always reports the ID that
    // failed.
    missingId: {
      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a missing child is reported before
      // a wrong root type would be.
      return new ItemRemoteDialInfoBinding((ConstraintLayout) rootView, btnEdit, ivPreview, tvName);
    }
    // For example, a layout lacking iv_preview yields a message ending in iv_preview's full
    // resource name, and tv_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
