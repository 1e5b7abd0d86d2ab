/*
 * Binds layout_no_net, whose LinearLayout root is exposed both through getRoot and as rootNoNet
 * and which must contain a tv_reload TextView. The inflate overloads build the view tree and hand
 * its root to bind, which casts the root and looks up its single required child.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class LayoutNoNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootNoNet;

  @NonNull
  public final TextView tvReload;

  private LayoutNoNetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootNoNet,
      @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.rootNoNet = rootNoNet;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while the caller
    // decides whether to add the view; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself is rootNoNet, so this cast runs before any lookup and a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-ID error.
      LinearLayout rootNoNet = (LinearLayout) rootView;

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      return new LayoutNoNetBinding((LinearLayout) rootView, rootNoNet, tvReload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
