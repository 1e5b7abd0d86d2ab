/*
 * Binds the LinearLayout root of the fragment_transition layout and eight required child views,
 * among them a list, a seek bar with text and a tab view, into typed public final fields. Callers
 * either inflate the layout through one of the inflate overloads or hand an existing tree to bind.
 * Both paths reach bind, which resolves the children in a fixed order and constructs the binding
 * only once all are found. The fields are set once in the private constructor and never
 * reassigned, so a binding stays tied to the tree it was built from.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.SeekBarTextView;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;

public final class FragmentTransitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTopView;

  @NonNull
  public final SeekBarTextView seekBarProgress;

  @NonNull
  public final TextView startText;

  @NonNull
  public final AssetsTypeTabView ttvTabType;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTransitionTime;

  private FragmentTransitionBinding(@NonNull LinearLayout rootView, @NonNull TextView endText,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlTopView,
      @NonNull SeekBarTextView seekBarProgress, @NonNull TextView startText,
      @NonNull AssetsTypeTabView ttvTabType, @NonNull TextView tvHint,
      @NonNull TextView tvTransitionTime) {
    this.rootView = rootView;
    this.endText = endText;
    this.recyclerView = recyclerView;
    this.rlTopView = rlTopView;
    this.seekBarProgress = seekBarProgress;
    this.startText = startText;
    this.ttvTabType = ttvTabType;
    this.tvHint = tvHint;
    this.tvTransitionTime = tvTransitionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here; the root is added to it below
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransitionBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one goes into the exception.
    int id;
    // Lookups run in alphabetical order of the fields, from end_text to tv_transition_time. If
    // start_text and tv_hint were both absent, id would be left at R.id.start_text, since the
    // block stops at the first null.
    missingId: {
      id = R.id.end_text;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_top_view;
      RelativeLayout rlTopView = ViewBindings.findChildViewById(rootView, id);
      if (rlTopView == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress;
      // The found view is typed only by the variable it is assigned to, so a view of another class
      // under this id fails with ClassCastException rather than with the missing-view message.
      SeekBarTextView seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.start_text;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.ttv_tab_type;
      AssetsTypeTabView ttvTabType = ViewBindings.findChildViewById(rootView, id);
      if (ttvTabType == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_transition_time;
      TextView tvTransitionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransitionTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed; a root of any other
      // type throws ClassCastException here.
      return new FragmentTransitionBinding((LinearLayout) rootView, endText, recyclerView,
          rlTopView, seekBarProgress, startText, ttvTabType, tvHint, tvTransitionTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this NullPointerException propagates out of both inflate overloads as well
    // as out of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
