/*
 * Binds the activity_material_select layout, a LinearLayout holding a back image, a title, a
 * start-edit text view, a SlidingTabLayout and a ViewPager. inflate creates the tree and passes it
 * to bind. bind finds each of the five children by id in sequence and creates the binding only if
 * all are present. Otherwise it throws with the resource name of the first child it could not
 * find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.video.R;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

public final class ActivityMaterialSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the project's SlidingTabLayout. bind assigns whatever view carries tl_select_media to
   * this field, so the layout must declare that class there, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final SlidingTabLayout tlSelectMedia;

  @NonNull
  public final TextView tvStartEdit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpSelectMedia;

  private ActivityMaterialSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull SlidingTabLayout tlSelectMedia, @NonNull TextView tvStartEdit,
      @NonNull TextView tvTitle, @NonNull ViewPager vpSelectMedia) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tlSelectMedia = tlSelectMedia;
    this.tvStartEdit = tvStartEdit;
    this.tvTitle = tvTitle;
    this.vpSelectMedia = vpSelectMedia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // addView attaches it afterwards, and a null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.activity_material_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialSelectBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // Each of the five lookups sets id before it searches. A break leaves id pointing at the first
    // view that was missing, and that id is used for the error message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tl_select_media;
      SlidingTabLayout tlSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (tlSelectMedia == null) {
        break missingId;
      }

      id = R.id.tv_start_edit;
      TextView tvStartEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_select_media;
      ViewPager vpSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpSelectMedia == null) {
        break missingId;
      }

      // The root cast comes after every lookup has succeeded. A non-LinearLayout root still throws
      // ClassCastException here.
      return new ActivityMaterialSelectBinding((LinearLayout) rootView, ivBack, tlSelectMedia,
          tvStartEdit, tvTitle, vpSelectMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
