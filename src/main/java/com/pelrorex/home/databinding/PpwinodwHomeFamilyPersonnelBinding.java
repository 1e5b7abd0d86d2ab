/*
 * Binds the ppwinodw_home_family_personnel layout: inflate builds the view tree and passes its
 * root to bind. bind looks up six children by id: an ImageView, a LinearLayout, the outside_view
 * FrameLayout, two TextViews and a RecyclerView. It keeps them, with the RelativeLayout root, in
 * public final fields. A missing child makes bind throw before any binding object exists, so a
 * returned instance has every field set.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class PpwinodwHomeFamilyPersonnelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSeeFamilyDataRetract;

  @NonNull
  public final LinearLayout lyOtherFamily;

  @NonNull
  public final FrameLayout outsideView;

  @NonNull
  public final TextView recordDesc;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private PpwinodwHomeFamilyPersonnelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgSeeFamilyDataRetract, @NonNull LinearLayout lyOtherFamily,
      @NonNull FrameLayout outsideView, @NonNull TextView recordDesc,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgSeeFamilyDataRetract = imgSeeFamilyDataRetract;
    this.lyOtherFamily = lyOtherFamily;
    this.outsideView = outsideView;
    this.recordDesc = recordDesc;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PpwinodwHomeFamilyPersonnelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PpwinodwHomeFamilyPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout parameters
    // for the root from the parent without adding the root to it.
    View root = inflater.inflate(R.layout.ppwinodw_home_family_personnel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PpwinodwHomeFamilyPersonnelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried. For example, if record_desc is absent, id equals R.id.record_desc, the tvTitle and
    // recyclerView lookups never run, and the message names that entry.
    missingId: {
      id = R.id.imgSeeFamilyDataRetract;
      ImageView imgSeeFamilyDataRetract = ViewBindings.findChildViewById(rootView, id);
      if (imgSeeFamilyDataRetract == null) {
        break missingId;
      }

      id = R.id.lyOtherFamily;
      LinearLayout lyOtherFamily = ViewBindings.findChildViewById(rootView, id);
      if (lyOtherFamily == null) {
        break missingId;
      }

      id = R.id.outside_view;
      FrameLayout outsideView = ViewBindings.findChildViewById(rootView, id);
      if (outsideView == null) {
        break missingId;
      }

      id = R.id.record_desc;
      TextView recordDesc = ViewBindings.findChildViewById(rootView, id);
      if (recordDesc == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // recordDesc and tvTitle, still compiles but binds each field to the other view.
      return new PpwinodwHomeFamilyPersonnelBinding((RelativeLayout) rootView,
          imgSeeFamilyDataRetract, lyOtherFamily, outsideView, recordDesc, recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
