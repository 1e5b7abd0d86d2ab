/*
 * Binds the activity_watch_factory_reset_guide layout. inflate builds it and passes the root to
 * bind. bind looks up eight ids below that root in a fixed order: btn_done, iv_step_one,
 * iv_step_two, scroll_content, title_bar, tv_step_one, tv_step_two and tv_title. It calls the
 * private constructor only when all eight are found. The resulting fields are final and non-null,
 * and getRoot returns the root that bind was given.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.add.R;
import com.videogo.widget.TitleBar;

public final class ActivityWatchFactoryResetGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageView ivStepOne;

  @NonNull
  public final ImageView ivStepTwo;

  /**
   * Although the layout has a ScrollView, the step views are still found by searching from the
   * root, so they may sit inside it at any depth.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvStepOne;

  @NonNull
  public final TextView tvStepTwo;

  @NonNull
  public final TextView tvTitle;

  private ActivityWatchFactoryResetGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDone, @NonNull ImageView ivStepOne, @NonNull ImageView ivStepTwo,
      @NonNull ScrollView scrollContent, @NonNull TitleBar titleBar, @NonNull TextView tvStepOne,
      @NonNull TextView tvStepTwo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.ivStepOne = ivStepOne;
    this.ivStepTwo = ivStepTwo;
    this.scrollContent = scrollContent;
    this.titleBar = titleBar;
    this.tvStepOne = tvStepOne;
    this.tvStepTwo = tvStepTwo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchFactoryResetGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchFactoryResetGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. Otherwise bind would
    // search from the parent and could pick up views with the same ids from elsewhere in that
    // container.
    View root = inflater.inflate(R.layout.activity_watch_factory_reset_guide, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchFactoryResetGuideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_done;
      // Each lookup is typed by its variable, so a btn_done view that is not a Button throws
      // ClassCastException rather than being reported as missing.
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.iv_step_one;
      ImageView ivStepOne = ViewBindings.findChildViewById(rootView, id);
      if (ivStepOne == null) {
        break missingId;
      }

      id = R.id.iv_step_two;
      ImageView ivStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivStepTwo == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // title_bar is resolved after scroll_content. If both are absent, the exception names
      // scroll_content.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_step_one;
      TextView tvStepOne = ViewBindings.findChildViewById(rootView, id);
      if (tvStepOne == null) {
        break missingId;
      }

      id = R.id.tv_step_two;
      TextView tvStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTwo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all eight children are found. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivityWatchFactoryResetGuideBinding((ConstraintLayout) rootView, btnDone,
          ivStepOne, ivStepTwo, scrollContent, titleBar, tvStepOne, tvStepTwo, tvTitle);
    }
    // The id left over from the last assignment above names the first missing view, for example
    // the full resource name of tv_step_two when everything before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
