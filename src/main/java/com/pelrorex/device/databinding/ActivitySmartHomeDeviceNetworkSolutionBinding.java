/*
 * Binds the views of R.layout.activity_smart_home_device_network_solution, which has a
 * LinearLayout root and ten required children: a solution title, four title and description pairs,
 * and a TitleBar. The inflate overloads inflate the layout and delegate to bind. bind resolves
 * each id in a fixed order and either builds the binding or throws, naming the first id it could
 * not find. The fields are final and non-null and are set only through the private constructor.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivitySmartHomeDeviceNetworkSolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are in alphabetical order by name, so First, Fourth, Second, Third appear in that order
   * here, in the constructor and in bind, not in numeric order.
   */
  @NonNull
  public final TextView solutionFirstDesc;

  @NonNull
  public final TextView solutionFirstTitle;

  @NonNull
  public final TextView solutionFourthDesc;

  @NonNull
  public final TextView solutionFourthTitle;

  @NonNull
  public final TextView solutionSecondDesc;

  @NonNull
  public final TextView solutionSecondTitle;

  @NonNull
  public final TextView solutionThirdDesc;

  @NonNull
  public final TextView solutionThirdTitle;

  @NonNull
  public final TextView solutionTitle;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Argument order matches the field order. Every parameter between rootView and titleBar is a
   * TextView, so swapping two of them would compile and silently bind the wrong views.
   */
  private ActivitySmartHomeDeviceNetworkSolutionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView solutionFirstDesc, @NonNull TextView solutionFirstTitle,
      @NonNull TextView solutionFourthDesc, @NonNull TextView solutionFourthTitle,
      @NonNull TextView solutionSecondDesc, @NonNull TextView solutionSecondTitle,
      @NonNull TextView solutionThirdDesc, @NonNull TextView solutionThirdTitle,
      @NonNull TextView solutionTitle, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.solutionFirstDesc = solutionFirstDesc;
    this.solutionFirstTitle = solutionFirstTitle;
    this.solutionFourthDesc = solutionFourthDesc;
    this.solutionFourthTitle = solutionFourthTitle;
    this.solutionSecondDesc = solutionSecondDesc;
    this.solutionSecondTitle = solutionSecondTitle;
    this.solutionThirdDesc = solutionThirdDesc;
    this.solutionThirdTitle = solutionThirdTitle;
    this.solutionTitle = solutionTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there are no parent layout params and nothing is
   * attached.
   */
  @NonNull
  public static ActivitySmartHomeDeviceNetworkSolutionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartHomeDeviceNetworkSolutionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the inflated LinearLayout root
    // rather than parent. Attaching is done by hand below, and a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_smart_home_device_network_solution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartHomeDeviceNetworkSolutionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if only solution_third_title is absent, the first seven lookups succeed and id is
    // left at R.id.solution_third_title. The remaining two ids are never checked.
    missingId: {
      id = R.id.solution_first_desc;
      TextView solutionFirstDesc = ViewBindings.findChildViewById(rootView, id);
      if (solutionFirstDesc == null) {
        break missingId;
      }

      id = R.id.solution_first_title;
      TextView solutionFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (solutionFirstTitle == null) {
        break missingId;
      }

      id = R.id.solution_fourth_desc;
      TextView solutionFourthDesc = ViewBindings.findChildViewById(rootView, id);
      if (solutionFourthDesc == null) {
        break missingId;
      }

      id = R.id.solution_fourth_title;
      TextView solutionFourthTitle = ViewBindings.findChildViewById(rootView, id);
      if (solutionFourthTitle == null) {
        break missingId;
      }

      id = R.id.solution_second_desc;
      TextView solutionSecondDesc = ViewBindings.findChildViewById(rootView, id);
      if (solutionSecondDesc == null) {
        break missingId;
      }

      id = R.id.solution_second_title;
      TextView solutionSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (solutionSecondTitle == null) {
        break missingId;
      }

      id = R.id.solution_third_desc;
      TextView solutionThirdDesc = ViewBindings.findChildViewById(rootView, id);
      if (solutionThirdDesc == null) {
        break missingId;
      }

      id = R.id.solution_third_title;
      TextView solutionThirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (solutionThirdTitle == null) {
        break missingId;
      }

      id = R.id.solution_title;
      TextView solutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (solutionTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout. Binding a view whose root is any
      // other type throws ClassCastException.
      return new ActivitySmartHomeDeviceNetworkSolutionBinding((LinearLayout) rootView,
          solutionFirstDesc, solutionFirstTitle, solutionFourthDesc, solutionFourthTitle,
          solutionSecondDesc, solutionSecondTitle, solutionThirdDesc, solutionThirdTitle,
          solutionTitle, titleBar);
    }
    // getResourceName converts the numeric id into its package:id/name form, so the message shows
    // a readable name and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
