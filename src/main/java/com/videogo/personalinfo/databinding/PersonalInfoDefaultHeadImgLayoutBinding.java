/*
 * Binds personal_info_default_head_img_layout: a RelativeLayout root with eight numbered
 * ExImageView children and a tip TextView. Either inflate overload creates the tree and hands it
 * to bind. bind resolves the children one after another in a fixed order and constructs the
 * binding only once all nine are found. A missing child stops the chain and surfaces as a
 * NullPointerException carrying that child's resource name, so callers never receive a binding
 * with a null field.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.ExImageView;

/**
 * Fields headImg1 through headImg8 map to the ids head_img1 through head_img8 in the same order.
 */
public final class PersonalInfoDefaultHeadImgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExImageView headImg1;

  @NonNull
  public final ExImageView headImg2;

  @NonNull
  public final ExImageView headImg3;

  @NonNull
  public final ExImageView headImg4;

  @NonNull
  public final ExImageView headImg5;

  @NonNull
  public final ExImageView headImg6;

  @NonNull
  public final ExImageView headImg7;

  @NonNull
  public final ExImageView headImg8;

  @NonNull
  public final TextView tvTitleTip;

  private PersonalInfoDefaultHeadImgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ExImageView headImg1, @NonNull ExImageView headImg2, @NonNull ExImageView headImg3,
      @NonNull ExImageView headImg4, @NonNull ExImageView headImg5, @NonNull ExImageView headImg6,
      @NonNull ExImageView headImg7, @NonNull ExImageView headImg8, @NonNull TextView tvTitleTip) {
    this.rootView = rootView;
    this.headImg1 = headImg1;
    this.headImg2 = headImg2;
    this.headImg3 = headImg3;
    this.headImg4 = headImg4;
    this.headImg5 = headImg5;
    this.headImg6 = headImg6;
    this.headImg7 = headImg7;
    this.headImg8 = headImg8;
    this.tvTitleTip = tvTitleTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoDefaultHeadImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoDefaultHeadImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since this call never attaches. Attaching is done
    // by addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.personal_info_default_head_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoDefaultHeadImgLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for the error. Suppose head_img3 and tv_title_tip are both absent:
      // head_img1 and head_img2 resolve, the check on head_img3 breaks out, and the message names
      // head_img3.
      id = R.id.head_img1;
      ExImageView headImg1 = ViewBindings.findChildViewById(rootView, id);
      if (headImg1 == null) {
        break missingId;
      }

      id = R.id.head_img2;
      ExImageView headImg2 = ViewBindings.findChildViewById(rootView, id);
      if (headImg2 == null) {
        break missingId;
      }

      id = R.id.head_img3;
      ExImageView headImg3 = ViewBindings.findChildViewById(rootView, id);
      if (headImg3 == null) {
        break missingId;
      }

      id = R.id.head_img4;
      ExImageView headImg4 = ViewBindings.findChildViewById(rootView, id);
      if (headImg4 == null) {
        break missingId;
      }

      id = R.id.head_img5;
      ExImageView headImg5 = ViewBindings.findChildViewById(rootView, id);
      if (headImg5 == null) {
        break missingId;
      }

      id = R.id.head_img6;
      ExImageView headImg6 = ViewBindings.findChildViewById(rootView, id);
      if (headImg6 == null) {
        break missingId;
      }

      id = R.id.head_img7;
      ExImageView headImg7 = ViewBindings.findChildViewById(rootView, id);
      if (headImg7 == null) {
        break missingId;
      }

      id = R.id.head_img8;
      ExImageView headImg8 = ViewBindings.findChildViewById(rootView, id);
      if (headImg8 == null) {
        break missingId;
      }

      id = R.id.tv_title_tip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a RelativeLayout.
      return new PersonalInfoDefaultHeadImgLayoutBinding((RelativeLayout) rootView, headImg1,
          headImg2, headImg3, headImg4, headImg5, headImg6, headImg7, headImg8, tvTitleTip);
    }
    // id holds the last assignment before the break, which is the id of the child that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
