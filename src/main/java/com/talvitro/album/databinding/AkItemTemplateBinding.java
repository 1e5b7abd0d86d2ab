/*
 * Binds the ak_item_template layout, a LinearLayout root holding a RoundImageView, two TextViews
 * and a plain View, as final fields. Callers either inflate a fresh tree or bind an existing one;
 * both paths go through bind, which resolves the four children in a fixed order. bind returns a
 * complete holder or throws a NullPointerException naming the first id it could not find.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;
import com.videogo.widget.common.RoundImageView;

public final class AkItemTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView templateIv;

  @NonNull
  public final TextView templateNameTv;

  @NonNull
  public final View templateSelIndicator;

  @NonNull
  public final TextView templateThemeTagTv;

  private AkItemTemplateBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView templateIv,
      @NonNull TextView templateNameTv, @NonNull View templateSelIndicator,
      @NonNull TextView templateThemeTagTv) {
    this.rootView = rootView;
    this.templateIv = templateIv;
    this.templateNameTv = templateNameTv;
    this.templateSelIndicator = templateSelIndicator;
    this.templateThemeTagTv = templateThemeTagTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AkItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AkItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams from that parent;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ak_item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AkItemTemplateBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its id.
    int id;
    // A break from any lookup skips the return and leaves id pointing at the failed view, e.g. a
    // missing template_sel_indicator after two successful lookups reports template_sel_indicator.
    missingId: {
      id = R.id.template_iv;
      RoundImageView templateIv = ViewBindings.findChildViewById(rootView, id);
      if (templateIv == null) {
        break missingId;
      }

      id = R.id.template_name_tv;
      TextView templateNameTv = ViewBindings.findChildViewById(rootView, id);
      if (templateNameTv == null) {
        break missingId;
      }

      id = R.id.template_sel_indicator;
      // Typed as a bare View, so any view class with this id satisfies the lookup.
      View templateSelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (templateSelIndicator == null) {
        break missingId;
      }

      id = R.id.template_theme_tag_tv;
      TextView templateThemeTagTv = ViewBindings.findChildViewById(rootView, id);
      if (templateThemeTagTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the type getRoot returns.
      return new AkItemTemplateBinding((LinearLayout) rootView, templateIv, templateNameTv,
          templateSelIndicator, templateThemeTagTv);
    }
    // The id is turned into its resource name for the message, so a failure identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
