/*
 * Binds the one-click generation screen's layout to typed view references, so callers reach the
 * back button, export label, preview live window, loading overlay, play bar, seek bar, template
 * list and time labels without repeated lookups. Callers either use one of the inflate methods,
 * which hand off to bind, or call bind directly on a root that is already inflated. bind resolves
 * each required child by id in a fixed order. It then either builds the immutable holder or
 * throws, naming the first id it could not find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meicam.sdk.NvsLiveWindowExt;
import com.veltatix.video.R;

public final class ActivityOneClickGenerationBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acBack;

  @NonNull
  public final TextView acExport;

  @NonNull
  public final NvsLiveWindowExt acLiveWindow;

  @NonNull
  public final LinearLayout acLoading;

  @NonNull
  public final TextView acLoadingText;

  @NonNull
  public final LinearLayout acPlayBar;

  @NonNull
  public final ImageView acPlayBtn;

  @NonNull
  public final RelativeLayout acPreviewContainer;

  @NonNull
  public final SeekBar acSeek;

  @NonNull
  public final RecyclerView acTemplateList;

  @NonNull
  public final TextView acTimeCurrent;

  @NonNull
  public final TextView acTimeTotal;

  private ActivityOneClickGenerationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acBack, @NonNull TextView acExport, @NonNull NvsLiveWindowExt acLiveWindow,
      @NonNull LinearLayout acLoading, @NonNull TextView acLoadingText,
      @NonNull LinearLayout acPlayBar, @NonNull ImageView acPlayBtn,
      @NonNull RelativeLayout acPreviewContainer, @NonNull SeekBar acSeek,
      @NonNull RecyclerView acTemplateList, @NonNull TextView acTimeCurrent,
      @NonNull TextView acTimeTotal) {
    this.rootView = rootView;
    this.acBack = acBack;
    this.acExport = acExport;
    this.acLiveWindow = acLiveWindow;
    this.acLoading = acLoading;
    this.acLoadingText = acLoadingText;
    this.acPlayBar = acPlayBar;
    this.acPlayBtn = acPlayBtn;
    this.acPreviewContainer = acPreviewContainer;
    this.acSeek = acSeek;
    this.acTemplateList = acTemplateList;
    this.acTimeCurrent = acTimeCurrent;
    this.acTimeTotal = acTimeTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneClickGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are created for the root and the view stays
    // detached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneClickGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become LayoutParams for that
    // container. Attaching is done separately below, so when attachToParent is true the parent
    // must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_one_click_generation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneClickGenerationBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup fails and control breaks out of the labeled block
    // it still holds the id of the missing view.
    int id;
    // Each break skips the return and jumps to the throw below. Lookups run in the listed order,
    // so only the first missing view is reported: if ac_back and ac_export are found but
    // ac_live_window is not, the message names ac_live_window and the later ids are never checked.
    missingId: {
      id = R.id.ac_back;
      ImageView acBack = ViewBindings.findChildViewById(rootView, id);
      if (acBack == null) {
        break missingId;
      }

      id = R.id.ac_export;
      TextView acExport = ViewBindings.findChildViewById(rootView, id);
      if (acExport == null) {
        break missingId;
      }

      id = R.id.ac_live_window;
      NvsLiveWindowExt acLiveWindow = ViewBindings.findChildViewById(rootView, id);
      if (acLiveWindow == null) {
        break missingId;
      }

      id = R.id.ac_loading;
      LinearLayout acLoading = ViewBindings.findChildViewById(rootView, id);
      if (acLoading == null) {
        break missingId;
      }

      id = R.id.ac_loading_text;
      TextView acLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (acLoadingText == null) {
        break missingId;
      }

      id = R.id.ac_play_bar;
      LinearLayout acPlayBar = ViewBindings.findChildViewById(rootView, id);
      if (acPlayBar == null) {
        break missingId;
      }

      id = R.id.ac_play_btn;
      ImageView acPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (acPlayBtn == null) {
        break missingId;
      }

      id = R.id.ac_preview_container;
      RelativeLayout acPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (acPreviewContainer == null) {
        break missingId;
      }

      id = R.id.ac_seek;
      SeekBar acSeek = ViewBindings.findChildViewById(rootView, id);
      if (acSeek == null) {
        break missingId;
      }

      id = R.id.ac_template_list;
      RecyclerView acTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (acTemplateList == null) {
        break missingId;
      }

      id = R.id.ac_time_current;
      TextView acTimeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (acTimeCurrent == null) {
        break missingId;
      }

      id = R.id.ac_time_total;
      TextView acTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (acTimeTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child was found.
      return new ActivityOneClickGenerationBinding((ConstraintLayout) rootView, acBack, acExport,
          acLiveWindow, acLoading, acLoadingText, acPlayBar, acPlayBtn, acPreviewContainer,
          acSeek, acTemplateList, acTimeCurrent, acTimeTotal);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the id
    // exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
