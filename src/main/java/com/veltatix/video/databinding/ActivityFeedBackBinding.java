/*
 * Gives typed access to the eight required child views of the activity_feed_back layout, under a
 * RelativeLayout root. The inflate overloads create the tree and hand its root to bind. bind looks
 * up each child and throws, naming the first id not found; otherwise it passes all references to
 * the private constructor.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etContactWay;

  @NonNull
  public final EditText etFeedBackContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectedPicture;

  @NonNull
  public final TextView tvContactWay;

  @NonNull
  public final TextView tvFeedBackDesc;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Typed as plain View, so any view class with this id passes bind; callers need a cast to use
   * anything beyond View methods.
   */
  @NonNull
  public final View vFeedBackContentBg;

  private ActivityFeedBackBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etContactWay, @NonNull EditText etFeedBackContent,
      @NonNull ImageView ivBack, @NonNull ImageView ivSelectedPicture,
      @NonNull TextView tvContactWay, @NonNull TextView tvFeedBackDesc,
      @NonNull TextView tvSubmit, @NonNull View vFeedBackContentBg) {
    this.rootView = rootView;
    this.etContactWay = etContactWay;
    this.etFeedBackContent = etFeedBackContent;
    this.ivBack = ivBack;
    this.ivSelectedPicture = ivSelectedPicture;
    this.tvContactWay = tvContactWay;
    this.tvFeedBackDesc = tvFeedBackDesc;
    this.tvSubmit = tvSubmit;
    this.vFeedBackContentBg = vFeedBackContentBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means no LayoutParams are generated for the root until it is placed in a
   * container.
   */
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; attaching happens separately so
   * that bind receives the inflated root. A true attachToParent with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. If both iv_back and tv_submit are
    // missing, the message names iv_back.
    missingId: {
      id = R.id.et_contact_way;
      EditText etContactWay = ViewBindings.findChildViewById(rootView, id);
      if (etContactWay == null) {
        break missingId;
      }

      id = R.id.et_feed_back_content;
      EditText etFeedBackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedBackContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_selected_picture;
      ImageView ivSelectedPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedPicture == null) {
        break missingId;
      }

      id = R.id.tv_contact_way;
      TextView tvContactWay = ViewBindings.findChildViewById(rootView, id);
      if (tvContactWay == null) {
        break missingId;
      }

      id = R.id.tv_feed_back_desc;
      TextView tvFeedBackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBackDesc == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.v_feed_back_content_bg;
      // Because the target type is View, this lookup can fail only when the id is absent, not
      // through a class mismatch.
      View vFeedBackContentBg = ViewBindings.findChildViewById(rootView, id);
      if (vFeedBackContentBg == null) {
        break missingId;
      }

      // The cast assumes the bound view is the RelativeLayout root and throws ClassCastException
      // for any other type.
      return new ActivityFeedBackBinding((RelativeLayout) rootView, etContactWay, etFeedBackContent,
          ivBack, ivSelectedPicture, tvContactWay, tvFeedBackDesc, tvSubmit, vFeedBackContentBg);
    }
    // getResourceName converts the int id into its resource name so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
