/*
 * Binds the music-file delete layout: a delete Button, a RecyclerView for device music and the
 * title bar under a LinearLayout root. inflate creates the layout and delegates to bind. bind
 * finds the three children in that order and throws NullPointerException naming the first one
 * absent. Only when all three are present does the private constructor run.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityMusicFileDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final RecyclerView recyclerViewDeviceMusic;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind is the only caller and passes views already checked as non-null.
   */
  private ActivityMusicFileDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDelete, @NonNull RecyclerView recyclerViewDeviceMusic,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.recyclerViewDeviceMusic = recyclerViewDeviceMusic;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicFileDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicFileDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_music_file_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicFileDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.recycler_view_device_music;
      RecyclerView recyclerViewDeviceMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDeviceMusic == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityMusicFileDeleteBinding((LinearLayout) rootView, btnDelete,
          recyclerViewDeviceMusic, titleBar);
    }
    // For example, a missing delete button gives a message ending in id/btn_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
