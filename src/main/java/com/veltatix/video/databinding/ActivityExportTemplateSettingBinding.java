/*
 * Binds the activity_export_template_setting layout, whose root is a LinearLayout, to typed fields
 * for its ten required child views. inflate creates the tree and passes its root to bind. bind
 * looks up each child in a fixed order and constructs the instance only after every lookup
 * succeeds; otherwise it throws, naming the first id it could not find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.video.R;
import com.veltatix.video.base.view.PlayControlView;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

public final class ActivityExportTemplateSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and tabLayout use custom view types reached through findChildViewById's generic
   * return, so a view with the matching id but a different class fails with ClassCastException
   * during bind.
   */
  @NonNull
  public final PlayControlView exportPlayView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivToggleOriginalVoice;

  @NonNull
  public final LinearLayout llOperationBarLayout;

  /**
   * bind assigns the found view to FrameLayout, so the element with this id must be a FrameLayout
   * or a subclass; changing its class in the layout means changing this type too.
   */
  @NonNull
  public final FrameLayout rlPreviewView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvExportTemplate;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvToggleOriginalVoice;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Only bind calls this, after every reference has been found.
   */
  private ActivityExportTemplateSettingBinding(@NonNull LinearLayout rootView,
      @NonNull PlayControlView exportPlayView, @NonNull ImageView ivBack,
      @NonNull ImageView ivToggleOriginalVoice, @NonNull LinearLayout llOperationBarLayout,
      @NonNull FrameLayout rlPreviewView, @NonNull SlidingTabLayout tabLayout,
      @NonNull TextView tvExportTemplate, @NonNull TextView tvGroup,
      @NonNull TextView tvToggleOriginalVoice, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.exportPlayView = exportPlayView;
    this.ivBack = ivBack;
    this.ivToggleOriginalVoice = ivToggleOriginalVoice;
    this.llOperationBarLayout = llOperationBarLayout;
    this.rlPreviewView = rlPreviewView;
    this.tabLayout = tabLayout;
    this.tvExportTemplate = tvExportTemplate;
    this.tvGroup = tvGroup;
    this.tvToggleOriginalVoice = tvToggleOriginalVoice;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportTemplateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToRoot false keeps the inflated layout root, not the parent, as the view handed
   * to bind. A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityExportTemplateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_export_template_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportTemplateSettingBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share one id variable. The labeled block lets any failed lookup skip
    // construction with a single break, leaving id set to the view that was missing.
    missingId: {
      id = R.id.export_play_view;
      PlayControlView exportPlayView = ViewBindings.findChildViewById(rootView, id);
      if (exportPlayView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_toggle_original_voice;
      ImageView ivToggleOriginalVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleOriginalVoice == null) {
        break missingId;
      }

      id = R.id.ll_operation_bar_layout;
      LinearLayout llOperationBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBarLayout == null) {
        break missingId;
      }

      id = R.id.rl_preview_view;
      FrameLayout rlPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (rlPreviewView == null) {
        break missingId;
      }

      // The lookup matches this exact resource name, so renaming the id in the layout also
      // requires changing this line.
      id = R.id.tabLayout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_export_template;
      TextView tvExportTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvExportTemplate == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_toggle_original_voice;
      TextView tvToggleOriginalVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleOriginalVoice == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout. Binding any other container that holds
      // these ids fails here with ClassCastException.
      return new ActivityExportTemplateSettingBinding((LinearLayout) rootView, exportPlayView,
          ivBack, ivToggleOriginalVoice, llOperationBarLayout, rlPreviewView, tabLayout,
          tvExportTemplate, tvGroup, tvToggleOriginalVoice, viewpager);
    }
    // Reached only through a break, so id always holds the first missing view's id when the name
    // is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
