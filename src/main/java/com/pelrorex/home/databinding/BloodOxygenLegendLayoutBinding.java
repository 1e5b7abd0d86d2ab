/*
 * Binds the blood_oxygen_legend_layout tree, whose root must be a ConstraintLayout, to four final
 * fields that form two image-and-text pairs. inflate builds the tree and passes the root to bind.
 * bind looks up each child ID in order and calls the private constructor only when all are found;
 * otherwise it throws a NullPointerException naming the first missing ID.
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

public final class BloodOxygenLegendLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is not itself looked up by ID but cast from the view given to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView abnormalIv;

  @NonNull
  public final TextView abnormalTv;

  @NonNull
  public final ImageView normalIv;

  @NonNull
  public final TextView normalTv;

  private BloodOxygenLegendLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView abnormalIv, @NonNull TextView abnormalTv, @NonNull ImageView normalIv,
      @NonNull TextView normalTv) {
    this.rootView = rootView;
    this.abnormalIv = abnormalIv;
    this.abnormalTv = abnormalTv;
    this.normalIv = normalIv;
    this.normalTv = normalTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller places getRoot() in a container.
   */
  @NonNull
  public static BloodOxygenLegendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params during inflation; the view is added to it only
   * when attachToParent is true, and that case requires parent to be non-null.
   */
  @NonNull
  public static BloodOxygenLegendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blood_oxygen_legend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodOxygenLegendLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view.
    missingId: {
      id = R.id.abnormal_iv;
      ImageView abnormalIv = ViewBindings.findChildViewById(rootView, id);
      if (abnormalIv == null) {
        break missingId;
      }

      id = R.id.abnormal_tv;
      TextView abnormalTv = ViewBindings.findChildViewById(rootView, id);
      if (abnormalTv == null) {
        break missingId;
      }

      id = R.id.normal_iv;
      ImageView normalIv = ViewBindings.findChildViewById(rootView, id);
      if (normalIv == null) {
        break missingId;
      }

      id = R.id.normal_tv;
      TextView normalTv = ViewBindings.findChildViewById(rootView, id);
      if (normalTv == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of the wrong type fails with
      // ClassCastException only once every child was found, never with the missing-view error.
      return new BloodOxygenLegendLayoutBinding((ConstraintLayout) rootView, abnormalIv, abnormalTv,
          normalIv, normalTv);
    }
    // Example: if normal_iv is absent, id stops at R.id.normal_iv and the message ends with its
    // resource name, package:id/normal_iv; normal_tv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
