/*
 * Binds the third_bind_layout tree, a LinearLayout root with seven required children, to public
 * final fields. The two inflate overloads differ only in whether a parent is supplied, and both
 * end in bind. bind finds every child by id in a fixed order, and only when all seven are present
 * does it build the instance. A missing child stops binding with an exception that names its id.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;
import com.videogo.widget.TitleBar;

public final class ThirdBindLayoutBinding implements ViewBinding {
  /**
   * Set once from bind's argument, after that argument is cast to LinearLayout; getRoot returns
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button taobaoBindBtn;

  @NonNull
  public final LinearLayout taobaoLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Button wechatBindBtn;

  @NonNull
  public final ProgressBar wechatBindPb;

  @NonNull
  public final TextView wechatBindRetry;

  @NonNull
  public final LinearLayout wechatLayout;

  /**
   * Only bind calls this, after each view has been checked for null.
   */
  private ThirdBindLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button taobaoBindBtn,
      @NonNull LinearLayout taobaoLayout, @NonNull TitleBar titleBar,
      @NonNull Button wechatBindBtn, @NonNull ProgressBar wechatBindPb,
      @NonNull TextView wechatBindRetry, @NonNull LinearLayout wechatLayout) {
    this.rootView = rootView;
    this.taobaoBindBtn = taobaoBindBtn;
    this.taobaoLayout = taobaoLayout;
    this.titleBar = titleBar;
    this.wechatBindBtn = wechatBindBtn;
    this.wechatBindPb = wechatBindPb;
    this.wechatBindRetry = wechatBindRetry;
    this.wechatLayout = wechatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdBindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdBindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater. Attaching is left to the step below, so the
    // value handed to bind is always the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.third_bind_layout, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdBindLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss, and id then holds that view's id for the message after the
    // block. For example, if taobao_bind_btn, taobao_layout and title_bar are found but
    // wechat_bind_btn is not, the exception names wechat_bind_btn and the remaining three ids are
    // never searched.
    missingId: {
      id = R.id.taobao_bind_btn;
      Button taobaoBindBtn = ViewBindings.findChildViewById(rootView, id);
      if (taobaoBindBtn == null) {
        break missingId;
      }

      id = R.id.taobao_layout;
      LinearLayout taobaoLayout = ViewBindings.findChildViewById(rootView, id);
      if (taobaoLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wechat_bind_btn;
      Button wechatBindBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatBindBtn == null) {
        break missingId;
      }

      id = R.id.wechat_bind_pb;
      ProgressBar wechatBindPb = ViewBindings.findChildViewById(rootView, id);
      if (wechatBindPb == null) {
        break missingId;
      }

      id = R.id.wechat_bind_retry;
      TextView wechatBindRetry = ViewBindings.findChildViewById(rootView, id);
      if (wechatBindRetry == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root view passed in is a LinearLayout.
      return new ThirdBindLayoutBinding((LinearLayout) rootView, taobaoBindBtn, taobaoLayout,
          titleBar, wechatBindBtn, wechatBindPb, wechatBindRetry, wechatLayout);
    }
    // Reached only through a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
