/*
 * Binds the fingerprint-login dialog layout, whose root is a CardView, to its one required text
 * view. Both inflate overloads inflate the layout without attaching it and pass the root to bind.
 * bind builds the object only when do_not_now_tv is found; otherwise it throws a
 * NullPointerException naming that ID.
 */
package com.videogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.R;

public final class FingerprintLoginDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView doNotNowTv;

  private FingerprintLoginDialogBinding(@NonNull CardView rootView, @NonNull TextView doNotNowTv) {
    this.rootView = rootView;
    this.doNotNowTv = doNotNowTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the CardView root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fingerprint_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintLoginDialogBinding bind(@NonNull View rootView) {
    // With a single lookup no labelled block is needed: either the view is found and the root is
    // cast to CardView, or control falls through to the exception.
    int id = R.id.do_not_now_tv;
    TextView doNotNowTv = ViewBindings.findChildViewById(rootView, id);
    if (doNotNowTv != null) {
      return new FingerprintLoginDialogBinding((CardView) rootView, doNotNowTv);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
