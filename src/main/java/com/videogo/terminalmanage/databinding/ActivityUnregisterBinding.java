/*
 * Binds the activity_unregister layout. inflate creates the tree and passes its root to bind. bind
 * resolves seven children by id and hands them, with the root cast to ConstraintLayout, to the
 * private constructor. The lookups run in a fixed order and stop at the first absent id, which
 * bind reports in a NullPointerException; otherwise every field of the new instance is non-null.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;
import com.videogo.widget.TitleBar;

public final class ActivityUnregisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView unregisterAccount;

  /**
   * Typed as plain View, so any view class carrying this id is accepted. Only its presence is
   * checked.
   */
  @NonNull
  public final View unregisterAccountBg;

  @NonNull
  public final ImageView unregisterAlert;

  @NonNull
  public final Button unregisterConfirm;

  @NonNull
  public final TextView unregisterDesc;

  @NonNull
  public final NestedScrollView unregisterSv;

  @NonNull
  public final TitleBar unregisterTitleBar;

  /**
   * Private, so bind is the only way to create an instance. It copies the arguments into the final
   * fields without checks.
   */
  private ActivityUnregisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView unregisterAccount, @NonNull View unregisterAccountBg,
      @NonNull ImageView unregisterAlert, @NonNull Button unregisterConfirm,
      @NonNull TextView unregisterDesc, @NonNull NestedScrollView unregisterSv,
      @NonNull TitleBar unregisterTitleBar) {
    this.rootView = rootView;
    this.unregisterAccount = unregisterAccount;
    this.unregisterAccountBg = unregisterAccountBg;
    this.unregisterAlert = unregisterAlert;
    this.unregisterConfirm = unregisterConfirm;
    this.unregisterDesc = unregisterDesc;
    this.unregisterSv = unregisterSv;
    this.unregisterTitleBar = unregisterTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than the parent, and bind needs that root.
    // Attaching is then done by hand. A true flag with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Leaving via break skips the return, so the throw below runs only when a lookup returned
    // null.
    missingId: {
      id = R.id.unregister_account;
      TextView unregisterAccount = ViewBindings.findChildViewById(rootView, id);
      if (unregisterAccount == null) {
        break missingId;
      }

      id = R.id.unregister_account_bg;
      // Asking for a plain View means this lookup can fail only on absence, never on type.
      View unregisterAccountBg = ViewBindings.findChildViewById(rootView, id);
      if (unregisterAccountBg == null) {
        break missingId;
      }

      id = R.id.unregister_alert;
      ImageView unregisterAlert = ViewBindings.findChildViewById(rootView, id);
      if (unregisterAlert == null) {
        break missingId;
      }

      id = R.id.unregister_confirm;
      Button unregisterConfirm = ViewBindings.findChildViewById(rootView, id);
      if (unregisterConfirm == null) {
        break missingId;
      }

      id = R.id.unregister_desc;
      TextView unregisterDesc = ViewBindings.findChildViewById(rootView, id);
      if (unregisterDesc == null) {
        break missingId;
      }

      id = R.id.unregister_sv;
      // The generic lookup casts to NestedScrollView here, so a differently typed view with this
      // id throws ClassCastException.
      NestedScrollView unregisterSv = ViewBindings.findChildViewById(rootView, id);
      if (unregisterSv == null) {
        break missingId;
      }

      id = R.id.unregister_title_bar;
      TitleBar unregisterTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (unregisterTitleBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast, after all seven children were
      // already found.
      return new ActivityUnregisterBinding((ConstraintLayout) rootView, unregisterAccount,
          unregisterAccountBg, unregisterAlert, unregisterConfirm, unregisterDesc, unregisterSv,
          unregisterTitleBar);
    }
    // Example: if unregister_confirm is missing, the first three lookups pass and id stays
    // R.id.unregister_confirm. unregister_desc, unregister_sv and unregister_title_bar are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
