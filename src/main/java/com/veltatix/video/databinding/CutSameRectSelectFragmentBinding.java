/*
 * Binds the cut_same_rect_select_fragment layout. Its RelativeLayout root holds a button, a live
 * window, an inner RelativeLayout, a RectSelectView and a TestRectView. inflate creates the view
 * tree and calls bind. bind searches for each child by ID in a fixed sequence and stops at the
 * first miss, throwing a NullPointerException with that view's resource name. Only when all five
 * are found does it build the binding, casting the root for getRoot.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranetro.cutsame.view.RectSelectView;
import com.dranetro.cutsame.view.TestRectView;
import com.meicam.sdk.NvsLiveWindowExt;
import com.veltatix.video.R;

public final class CutSameRectSelectFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentBaseButton;

  @NonNull
  public final NvsLiveWindowExt fragmentBaseLiveWindow;

  /**
   * This is looked up by ID below the root rather than taken from the root. It can therefore
   * differ from the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout fragmentBaseParent;

  @NonNull
  public final RectSelectView rectSelector;

  /**
   * This is required like the other children. A layout without R.id.test makes bind throw instead
   * of leaving the field null.
   */
  @NonNull
  public final TestRectView test;

  private CutSameRectSelectFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentBaseButton, @NonNull NvsLiveWindowExt fragmentBaseLiveWindow,
      @NonNull RelativeLayout fragmentBaseParent, @NonNull RectSelectView rectSelector,
      @NonNull TestRectView test) {
    this.rootView = rootView;
    this.fragmentBaseButton = fragmentBaseButton;
    this.fragmentBaseLiveWindow = fragmentBaseLiveWindow;
    this.fragmentBaseParent = fragmentBaseParent;
    this.rectSelector = rectSelector;
    this.test = test;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutSameRectSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutSameRectSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false in this call, so the inflater uses parent only for layout params. The
    // conditional addView that follows is the single point where the view joins the parent, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cut_same_rect_select_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutSameRectSelectFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Falling out of this block is possible only through a break. So the code after it always runs
    // with id set to the lookup that just returned null.
    missingId: {
      id = R.id.fragment_base_button;
      ImageView fragmentBaseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseButton == null) {
        break missingId;
      }

      id = R.id.fragment_base_live_window;
      NvsLiveWindowExt fragmentBaseLiveWindow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseLiveWindow == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported when several are missing. For example,
      // if both this and rect_selector are absent, fragment_base_parent is named.
      id = R.id.fragment_base_parent;
      RelativeLayout fragmentBaseParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseParent == null) {
        break missingId;
      }

      id = R.id.rect_selector;
      RectSelectView rectSelector = ViewBindings.findChildViewById(rootView, id);
      if (rectSelector == null) {
        break missingId;
      }

      id = R.id.test;
      TestRectView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // The root cast comes after all five lookups. A root that is not a RelativeLayout therefore
      // throws a ClassCastException rather than the missing-view exception.
      return new CutSameRectSelectFragmentBinding((RelativeLayout) rootView, fragmentBaseButton,
          fragmentBaseLiveWindow, fragmentBaseParent, rectSelector, test);
    }
    // getResourceName gives the full name for the failed int ID, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
