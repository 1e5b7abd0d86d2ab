/*
 * Binds activity_smart_home_auto_scene_guide: a LinearLayout root with a button, two text views,
 * seven image views and a TitleBar. Inflation goes through bind, which resolves all eleven views
 * and hands them to the private constructor, so a returned binding always has every field set. The
 * first ID not found under the root stops the lookups and is reported in a NullPointerException.
 * Views after that ID are not checked.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivitySmartHomeAutoSceneGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button guideBt;

  @NonNull
  public final ImageView guideFive;

  @NonNull
  public final ImageView guideFour;

  @NonNull
  public final ImageView guideOne;

  @NonNull
  public final ImageView guideSeven;

  @NonNull
  public final ImageView guideSix;

  @NonNull
  public final ImageView guideThree;

  @NonNull
  public final TextView guideTips;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final ImageView guideTwo;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind is its only caller, so every argument is a view that was found.
   */
  private ActivitySmartHomeAutoSceneGuideBinding(@NonNull LinearLayout rootView,
      @NonNull Button guideBt, @NonNull ImageView guideFive, @NonNull ImageView guideFour,
      @NonNull ImageView guideOne, @NonNull ImageView guideSeven, @NonNull ImageView guideSix,
      @NonNull ImageView guideThree, @NonNull TextView guideTips, @NonNull TextView guideTitle,
      @NonNull ImageView guideTwo, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.guideBt = guideBt;
    this.guideFive = guideFive;
    this.guideFour = guideFour;
    this.guideOne = guideOne;
    this.guideSeven = guideSeven;
    this.guideSix = guideSix;
    this.guideThree = guideThree;
    this.guideTips = guideTips;
    this.guideTitle = guideTitle;
    this.guideTwo = guideTwo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartHomeAutoSceneGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attachment, so the root has no layout params until it is added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartHomeAutoSceneGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so root is the layout's own top view and not parent, and bind searches from
    // the right place.
    View root = inflater.inflate(R.layout.activity_smart_home_auto_scene_guide, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartHomeAutoSceneGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The lookups run in alphabetical field order, so guide_five is checked before guide_one and
      // guide_two comes after guide_tips. When several IDs are missing, the one reported is the
      // first in this sequence.
      id = R.id.guide_bt;
      Button guideBt = ViewBindings.findChildViewById(rootView, id);
      if (guideBt == null) {
        break missingId;
      }

      id = R.id.guide_five;
      ImageView guideFive = ViewBindings.findChildViewById(rootView, id);
      if (guideFive == null) {
        break missingId;
      }

      id = R.id.guide_four;
      ImageView guideFour = ViewBindings.findChildViewById(rootView, id);
      if (guideFour == null) {
        break missingId;
      }

      id = R.id.guide_one;
      ImageView guideOne = ViewBindings.findChildViewById(rootView, id);
      if (guideOne == null) {
        break missingId;
      }

      id = R.id.guide_seven;
      ImageView guideSeven = ViewBindings.findChildViewById(rootView, id);
      if (guideSeven == null) {
        break missingId;
      }

      id = R.id.guide_six;
      ImageView guideSix = ViewBindings.findChildViewById(rootView, id);
      if (guideSix == null) {
        break missingId;
      }

      id = R.id.guide_three;
      ImageView guideThree = ViewBindings.findChildViewById(rootView, id);
      if (guideThree == null) {
        break missingId;
      }

      id = R.id.guide_tips;
      TextView guideTips = ViewBindings.findChildViewById(rootView, id);
      if (guideTips == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.guide_two;
      ImageView guideTwo = ViewBindings.findChildViewById(rootView, id);
      if (guideTwo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All eleven views were found. The cast requires the layout's top element to be a
      // LinearLayout, or it throws ClassCastException.
      return new ActivitySmartHomeAutoSceneGuideBinding((LinearLayout) rootView, guideBt, guideFive,
          guideFour, guideOne, guideSeven, guideSix, guideThree, guideTips, guideTitle, guideTwo,
          titleBar);
    }
    // Converts the failed ID to its resource name; for example, an absent button gives a message
    // ending in id/guide_bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
