/*
 * Binds the activity_unregister_success layout, which has three required children: an ImageView, a
 * Button and a TitleBar. inflate builds the tree and passes the root to bind. bind resolves the
 * children in that order and then wraps them and the ConstraintLayout root in a new instance. If a
 * child is absent, bind instead throws a NullPointerException naming the first absent id.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;
import com.videogo.widget.TitleBar;

public final class ActivityUnregisterSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView unregisterSuccess;

  @NonNull
  public final Button unregisterSuccessConfirm;

  @NonNull
  public final TitleBar unregisterSuccessTitleBar;

  /**
   * Private and check-free; bind guarantees that none of the arguments is null.
   */
  private ActivityUnregisterSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView unregisterSuccess, @NonNull Button unregisterSuccessConfirm,
      @NonNull TitleBar unregisterSuccessTitleBar) {
    this.rootView = rootView;
    this.unregisterSuccess = unregisterSuccess;
    this.unregisterSuccessConfirm = unregisterSuccessConfirm;
    this.unregisterSuccessTitleBar = unregisterSuccessTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnregisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent, the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnregisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the new root and not the parent, and
    // bind gets the right view.
    View root = inflater.inflate(R.layout.activity_unregister_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Example: with unregister_success present but unregister_success_confirm absent, the break
    // leaves id at R.id.unregister_success_confirm and the title bar is never looked up.
    missingId: {
      id = R.id.unregister_success;
      ImageView unregisterSuccess = ViewBindings.findChildViewById(rootView, id);
      if (unregisterSuccess == null) {
        break missingId;
      }

      id = R.id.unregister_success_confirm;
      // The assignment casts the generic result to Button. A view with this id of another type
      // throws ClassCastException instead of being reported as missing.
      Button unregisterSuccessConfirm = ViewBindings.findChildViewById(rootView, id);
      if (unregisterSuccessConfirm == null) {
        break missingId;
      }

      id = R.id.unregister_success_title_bar;
      TitleBar unregisterSuccessTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (unregisterSuccessTitleBar == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a wrong root type is reported only when
      // every child exists.
      return new ActivityUnregisterSuccessBinding((ConstraintLayout) rootView, unregisterSuccess,
          unregisterSuccessConfirm, unregisterSuccessTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
