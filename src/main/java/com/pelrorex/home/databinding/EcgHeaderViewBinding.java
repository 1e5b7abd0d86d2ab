/*
 * Wraps the ecg_header_view layout so its back image and two text views are reached through typed
 * fields instead of repeated ID lookups. Both inflate overloads end in bind, which looks up each
 * required child in a fixed order and either builds the binding or throws, naming the first ID it
 * could not find.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class EcgHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ecgHeaderBack;

  @NonNull
  public final TextView ecgHeaderNotice;

  @NonNull
  public final TextView ecgHeaderTitle;

  private EcgHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ecgHeaderBack, @NonNull TextView ecgHeaderNotice,
      @NonNull TextView ecgHeaderTitle) {
    this.rootView = rootView;
    this.ecgHeaderBack = ecgHeaderBack;
    this.ecgHeaderNotice = ecgHeaderNotice;
    this.ecgHeaderTitle = ecgHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcgHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcgHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, and bind gets the right view; attaching happens through the explicit addView below.
    View root = inflater.inflate(R.layout.ecg_header_view, parent, false);
    // Passing true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcgHeaderViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // If ecg_header_back is found but ecg_header_notice is not, the block exits with id at
    // ecg_header_notice, and ecg_header_title is never searched.
    missingId: {
      id = R.id.ecg_header_back;

      ImageView ecgHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (ecgHeaderBack == null) {
        break missingId;
      }

      id = R.id.ecg_header_notice;

      TextView ecgHeaderNotice = ViewBindings.findChildViewById(rootView, id);
      if (ecgHeaderNotice == null) {
        break missingId;
      }

      id = R.id.ecg_header_title;

      TextView ecgHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (ecgHeaderTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new EcgHeaderViewBinding((ConstraintLayout) rootView, ecgHeaderBack, ecgHeaderNotice,
          ecgHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
