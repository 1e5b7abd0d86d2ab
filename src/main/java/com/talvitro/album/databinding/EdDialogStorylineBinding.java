/*
 * Turns the storyline dialog layout into a typed handle: inflate builds the tree from
 * R.layout.ed_dialog_storyline and passes its root to bind, which looks up five required children
 * by id and gives them, with the root, to the private constructor. An instance exists only after
 * every lookup succeeded, so each public field is set once and never null. The first absent child
 * makes bind throw a NullPointerException naming that id.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;

public final class EdDialogStorylineBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows the ViewBinding contract
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView storylineScrollView;

  @NonNull
  public final AppCompatTextView tvStorylineContent;

  @NonNull
  public final AppCompatTextView tvStorylineSummary;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSlider;

  private EdDialogStorylineBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView storylineScrollView,
      @NonNull AppCompatTextView tvStorylineContent,
      @NonNull AppCompatTextView tvStorylineSummary, @NonNull TextView tvTitle,
      @NonNull View viewSlider) {
    this.rootView = rootView;
    this.storylineScrollView = storylineScrollView;
    this.tvStorylineContent = tvStorylineContent;
    this.tvStorylineSummary = tvStorylineSummary;
    this.tvTitle = tvTitle;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdDialogStorylineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdDialogStorylineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with false takes layout params from it yet returns the layout's
    // own root; true would return parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.ed_dialog_storyline, parent, false);
    // Attaching is done here instead, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdDialogStorylineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.storyline_scroll_view;
      // findChildViewById searches below rootView, and the lookups stop at the first miss, so only
      // one absent view is reported.
      NestedScrollView storylineScrollView = ViewBindings.findChildViewById(rootView, id);
      if (storylineScrollView == null) {
        break missingId;
      }

      id = R.id.tv_storyline_content;
      AppCompatTextView tvStorylineContent = ViewBindings.findChildViewById(rootView, id);
      if (tvStorylineContent == null) {
        break missingId;
      }

      id = R.id.tv_storyline_summary;
      AppCompatTextView tvStorylineSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvStorylineSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EdDialogStorylineBinding((ConstraintLayout) rootView, storylineScrollView,
          tvStorylineContent, tvStorylineSummary, tvTitle, viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
