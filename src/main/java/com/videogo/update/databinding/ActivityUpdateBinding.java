/*
 * Binds the update screen's layout to typed fields. inflate creates the view tree and hands it to
 * bind, which looks up ten required children by id and fails with the missing view's resource name
 * if any is absent. The root must be a LinearLayout because bind casts it. Callers read the public
 * fields after inflate or bind; the binding holds no other state.
 */
package com.videogo.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.update.DownloadProgressButton;
import com.videogo.update.R;
import com.videogo.update.VersionFeatureView;
import com.videogo.widget.TitleBar;

public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DownloadProgressButton downloadButton;

  @NonNull
  public final LinearLayout hasNewVersionView;

  @NonNull
  public final LinearLayout isCheckingView;

  @NonNull
  public final LinearLayout isLatestView;

  @NonNull
  public final ImageView ivUpdateTip;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvPackageSize;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final VersionFeatureView versionFeatureView;

  /**
   * Private so that instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private ActivityUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadProgressButton downloadButton, @NonNull LinearLayout hasNewVersionView,
      @NonNull LinearLayout isCheckingView, @NonNull LinearLayout isLatestView,
      @NonNull ImageView ivUpdateTip, @NonNull TitleBar titleBar,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvPackageSize,
      @NonNull TextView tvVersion, @NonNull VersionFeatureView versionFeatureView) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.hasNewVersionView = hasNewVersionView;
    this.isCheckingView = isCheckingView;
    this.isLatestView = isLatestView;
    this.ivUpdateTip = ivUpdateTip;
    this.titleBar = titleBar;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvPackageSize = tvPackageSize;
    this.tvVersion = tvVersion;
    this.versionFeatureView = versionFeatureView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the root itself is returned, then adds it by hand only
   * when attachToParent is true; that path needs a non-null parent, or addView throws.
   */
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's id.
    int id;
    // The labeled block lets any failed lookup break out to the shared error path below, instead
    // of repeating the throw after each check.
    missingId: {
      // Lookup order decides which id is reported: if both download_button and title_bar are
      // missing, download_button is named.
      id = R.id.download_button;
      DownloadProgressButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.has_new_version_view;
      LinearLayout hasNewVersionView = ViewBindings.findChildViewById(rootView, id);
      if (hasNewVersionView == null) {
        break missingId;
      }

      id = R.id.is_checking_view;
      LinearLayout isCheckingView = ViewBindings.findChildViewById(rootView, id);
      if (isCheckingView == null) {
        break missingId;
      }

      id = R.id.is_latest_view;
      LinearLayout isLatestView = ViewBindings.findChildViewById(rootView, id);
      if (isLatestView == null) {
        break missingId;
      }

      id = R.id.iv_update_tip;
      ImageView ivUpdateTip = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateTip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_package_size;
      TextView tvPackageSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageSize == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.version_feature_view;
      VersionFeatureView versionFeatureView = ViewBindings.findChildViewById(rootView, id);
      if (versionFeatureView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityUpdateBinding((LinearLayout) rootView, downloadButton, hasNewVersionView,
          isCheckingView, isLatestView, ivUpdateTip, titleBar, tvCurrentVersion, tvPackageSize,
          tvVersion, versionFeatureView);
    }
    // Turns the numeric id into its full resource name for the message; throwing instead of
    // returning null means callers never receive a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
