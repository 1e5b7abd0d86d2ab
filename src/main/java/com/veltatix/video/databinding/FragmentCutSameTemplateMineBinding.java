/*
 * Wraps the fragment_cut_same_template_mine layout, exposing its FrameLayout root, rvList and
 * tvNoDate. The inflate overloads inflate the layout, attach it when asked and pass it to bind.
 * bind resolves rv_list and then tv_no_date. It returns a binding when both are found and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class FragmentCutSameTemplateMineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNoDate;

  private FragmentCutSameTemplateMineBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvNoDate) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvNoDate = tvNoDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCutSameTemplateMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCutSameTemplateMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the explicit addView below does the attaching and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cut_same_template_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCutSameTemplateMineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rv_list;
      // The assignment casts the found view to RecyclerView, so a view of another class under this
      // id throws ClassCastException.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_no_date;
      TextView tvNoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDate == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentCutSameTemplateMineBinding((FrameLayout) rootView, rvList, tvNoDate);
    }
    // With rv_list found and tv_no_date absent, id is R.id.tv_no_date and the message ends with
    // package:id/tv_no_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
