/*
 * Binds the views of the fragment_template_list layout, a RelativeLayout root holding a
 * SlidingTabLayout, a TextView and a ViewPager, into typed final fields. Both inflate overloads
 * end in bind, which looks up each child by id and either builds the binding or throws. The
 * constructor is private and reached only from bind, so every instance has all of its fields set
 * and tied to one view tree.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.video.R;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

public final class FragmentTemplateListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated or passed-in root, cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlidingTabLayout tlTemplateTitle;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final ViewPager vpPager;

  private FragmentTemplateListBinding(@NonNull RelativeLayout rootView,
      @NonNull SlidingTabLayout tlTemplateTitle, @NonNull TextView tvSearchHint,
      @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.tlTemplateTitle = tlTemplateTitle;
    this.tvSearchHint = tvSearchHint;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no container is available to build layout params for the root, so the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built for it; attaching is done
    // separately below, so when attachToParent is true the parent must not be null or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateListBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one goes into the exception.
    int id;
    // A break skips the return with id still holding the lookup that failed; for example, a
    // missing tv_search_hint leaves id at R.id.tv_search_hint, and the message names that entry.
    missingId: {
      id = R.id.tl_template_title;
      SlidingTabLayout tlTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tlTemplateTitle == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout, and
      // it runs only after all three lookups succeed.
      return new FragmentTemplateListBinding((RelativeLayout) rootView, tlTemplateTitle,
          tvSearchHint, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
