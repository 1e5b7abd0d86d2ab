/*
 * Binds a small header whose ConstraintLayout root holds one add icon. inflate builds the tree
 * from the header layout and delegates to bind. bind resolves the icon by id and returns the
 * binding, or throws naming that id when the icon is absent.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class HealthHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView headerAdd;

  private HealthHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout header,
      @NonNull ImageView headerAdd) {
    this.rootView = rootView;
    this.header = header;
    this.headerAdd = headerAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.health_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthHeaderBinding bind(@NonNull View rootView) {
    // This holds the id being looked up, so the throw after the block can name it.
    int id;
    missingId: {
      // header is the root itself, obtained by a cast because the child lookup never matches the
      // root.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.header_add;
      ImageView headerAdd = ViewBindings.findChildViewById(rootView, id);
      if (headerAdd == null) {
        break missingId;
      }

      return new HealthHeaderBinding((ConstraintLayout) rootView, header, headerAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
