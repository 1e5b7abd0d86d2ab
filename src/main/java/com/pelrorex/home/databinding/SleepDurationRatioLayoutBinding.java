/*
 * Binds the sleep_duration_ratio_layout resource to typed references for its twenty child views
 * and its ConstraintLayout root. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated view to bind. Both paths end in bind, which looks each
 * view up by id and only then calls the private constructor, so every public field of a returned
 * binding is non-null. The children form awake, deep, light, nap and rem groups, each with a
 * description and a time view; all but nap also have a container layout and a ratio view, and
 * awake and deep add a suggestion view.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.DrawableCenterTextView;

public final class SleepDurationRatioLayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same view handed to bind, so it
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableCenterTextView awakeDesc;

  @NonNull
  public final ConstraintLayout awakeLayout;

  @NonNull
  public final TextView awakeRatio;

  @NonNull
  public final TextView awakeSuggest;

  @NonNull
  public final TextView awakeTime;

  @NonNull
  public final DrawableCenterTextView deepDesc;

  @NonNull
  public final ConstraintLayout deepLayout;

  @NonNull
  public final TextView deepRatio;

  @NonNull
  public final TextView deepSuggest;

  @NonNull
  public final TextView deepTime;

  @NonNull
  public final DrawableCenterTextView lightDesc;

  @NonNull
  public final ConstraintLayout lightLayout;

  @NonNull
  public final TextView lightRatio;

  @NonNull
  public final TextView lightTime;

  /**
   * The nap group has only these two views, with no container layout and no ratio view, unlike the
   * other four groups.
   */
  @NonNull
  public final DrawableCenterTextView napDesc;

  @NonNull
  public final TextView napTime;

  @NonNull
  public final DrawableCenterTextView remDesc;

  @NonNull
  public final ConstraintLayout remLayout;

  @NonNull
  public final TextView remRatio;

  @NonNull
  public final TextView remTime;

  private SleepDurationRatioLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableCenterTextView awakeDesc, @NonNull ConstraintLayout awakeLayout,
      @NonNull TextView awakeRatio, @NonNull TextView awakeSuggest, @NonNull TextView awakeTime,
      @NonNull DrawableCenterTextView deepDesc, @NonNull ConstraintLayout deepLayout,
      @NonNull TextView deepRatio, @NonNull TextView deepSuggest, @NonNull TextView deepTime,
      @NonNull DrawableCenterTextView lightDesc, @NonNull ConstraintLayout lightLayout,
      @NonNull TextView lightRatio, @NonNull TextView lightTime,
      @NonNull DrawableCenterTextView napDesc, @NonNull TextView napTime,
      @NonNull DrawableCenterTextView remDesc, @NonNull ConstraintLayout remLayout,
      @NonNull TextView remRatio, @NonNull TextView remTime) {
    this.rootView = rootView;
    this.awakeDesc = awakeDesc;
    this.awakeLayout = awakeLayout;
    this.awakeRatio = awakeRatio;
    this.awakeSuggest = awakeSuggest;
    this.awakeTime = awakeTime;
    this.deepDesc = deepDesc;
    this.deepLayout = deepLayout;
    this.deepRatio = deepRatio;
    this.deepSuggest = deepSuggest;
    this.deepTime = deepTime;
    this.lightDesc = lightDesc;
    this.lightLayout = lightLayout;
    this.lightRatio = lightRatio;
    this.lightTime = lightTime;
    this.napDesc = napDesc;
    this.napTime = napTime;
    this.remDesc = remDesc;
    this.remLayout = remLayout;
    this.remRatio = remRatio;
    this.remTime = remTime;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast to use the
   * root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and stays detached, so the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static SleepDurationRatioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepDurationRatioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become layout params;
    // attachToRoot stays false so that inflate returns the inflated root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.sleep_duration_ratio_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child among rootView's descendants in a fixed order, storing the id
   * being checked in id before every lookup.
   */
  @NonNull
  public static SleepDurationRatioLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, so control reaches
    // the throw below with id still holding the view that was not found; for example, if
    // awake_time is absent the first four lookups succeed, id is R.id.awake_time at the break, and
    // the message names that entry.
    missingId: {
      id = R.id.awake_desc;
      DrawableCenterTextView awakeDesc = ViewBindings.findChildViewById(rootView, id);
      if (awakeDesc == null) {
        break missingId;
      }

      id = R.id.awake_layout;
      ConstraintLayout awakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (awakeLayout == null) {
        break missingId;
      }

      id = R.id.awake_ratio;
      TextView awakeRatio = ViewBindings.findChildViewById(rootView, id);
      if (awakeRatio == null) {
        break missingId;
      }

      id = R.id.awake_suggest;
      TextView awakeSuggest = ViewBindings.findChildViewById(rootView, id);
      if (awakeSuggest == null) {
        break missingId;
      }

      id = R.id.awake_time;
      TextView awakeTime = ViewBindings.findChildViewById(rootView, id);
      if (awakeTime == null) {
        break missingId;
      }

      id = R.id.deep_desc;
      DrawableCenterTextView deepDesc = ViewBindings.findChildViewById(rootView, id);
      if (deepDesc == null) {
        break missingId;
      }

      id = R.id.deep_layout;
      ConstraintLayout deepLayout = ViewBindings.findChildViewById(rootView, id);
      if (deepLayout == null) {
        break missingId;
      }

      id = R.id.deep_ratio;
      TextView deepRatio = ViewBindings.findChildViewById(rootView, id);
      if (deepRatio == null) {
        break missingId;
      }

      id = R.id.deep_suggest;
      TextView deepSuggest = ViewBindings.findChildViewById(rootView, id);
      if (deepSuggest == null) {
        break missingId;
      }

      id = R.id.deep_time;
      TextView deepTime = ViewBindings.findChildViewById(rootView, id);
      if (deepTime == null) {
        break missingId;
      }

      id = R.id.light_desc;
      DrawableCenterTextView lightDesc = ViewBindings.findChildViewById(rootView, id);
      if (lightDesc == null) {
        break missingId;
      }

      id = R.id.light_layout;
      ConstraintLayout lightLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightLayout == null) {
        break missingId;
      }

      id = R.id.light_ratio;
      TextView lightRatio = ViewBindings.findChildViewById(rootView, id);
      if (lightRatio == null) {
        break missingId;
      }

      id = R.id.light_time;
      TextView lightTime = ViewBindings.findChildViewById(rootView, id);
      if (lightTime == null) {
        break missingId;
      }

      id = R.id.nap_desc;
      DrawableCenterTextView napDesc = ViewBindings.findChildViewById(rootView, id);
      if (napDesc == null) {
        break missingId;
      }

      id = R.id.nap_time;
      TextView napTime = ViewBindings.findChildViewById(rootView, id);
      if (napTime == null) {
        break missingId;
      }

      id = R.id.rem_desc;
      DrawableCenterTextView remDesc = ViewBindings.findChildViewById(rootView, id);
      if (remDesc == null) {
        break missingId;
      }

      id = R.id.rem_layout;
      ConstraintLayout remLayout = ViewBindings.findChildViewById(rootView, id);
      if (remLayout == null) {
        break missingId;
      }

      id = R.id.rem_ratio;
      TextView remRatio = ViewBindings.findChildViewById(rootView, id);
      if (remRatio == null) {
        break missingId;
      }

      id = R.id.rem_time;
      TextView remTime = ViewBindings.findChildViewById(rootView, id);
      if (remTime == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all children were found.
      return new SleepDurationRatioLayoutBinding((ConstraintLayout) rootView, awakeDesc,
          awakeLayout, awakeRatio, awakeSuggest, awakeTime, deepDesc, deepLayout, deepRatio,
          deepSuggest, deepTime, lightDesc, lightLayout, lightRatio, lightTime, napDesc, napTime,
          remDesc, remLayout, remRatio, remTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message; only the first missing view in lookup order is reported, even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
