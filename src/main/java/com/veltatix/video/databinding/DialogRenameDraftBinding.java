/*
 * Binds the rename-draft dialog layout to typed fields. The inflate methods build the tree from
 * R.layout.dialog_rename_draft and pass its root to bind, which finds the confirm button, name
 * field, cancel image and hint text by id and wraps them in one holder. The constructor is
 * private, so an instance exists only after bind has found all four views.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class DialogRenameDraftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final EditText etDraftName;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvHint;

  private DialogRenameDraftBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull EditText etDraftName, @NonNull ImageView ivCancel, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.etDraftName = etDraftName;
    this.ivCancel = ivCancel;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent. Attaching, when asked, is done
    // by addView below, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.dialog_rename_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameDraftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_draft_name;
      EditText etDraftName = ViewBindings.findChildViewById(rootView, id);
      if (etDraftName == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new DialogRenameDraftBinding((RelativeLayout) rootView, btConfirm, etDraftName,
          ivCancel, tvHint);
    }
    // Reached only through a break, so id holds the first lookup that came back null. For example,
    // with bt_confirm found and et_draft_name absent, the message names et_draft_name even if
    // iv_cancel is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
