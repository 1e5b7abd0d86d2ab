/*
 * Binds the ezpm_item_stream_error_mock layout: a ConstraintLayout root with a TextView, an
 * EditText and a Spinner, all exposed as public final fields. inflate creates the tree and passes
 * its root to bind. bind resolves the three ids in a fixed order and constructs the instance only
 * when all of them are present.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;

public final class EzpmItemStreamErrorMockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final EditText errorMockCode;

  @NonNull
  public final Spinner errorMockScene;

  /**
   * Private, so every instance passes through bind and none of its arguments can be null.
   */
  private EzpmItemStreamErrorMockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceName, @NonNull EditText errorMockCode,
      @NonNull Spinner errorMockScene) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.errorMockCode = errorMockCode;
    this.errorMockScene = errorMockScene;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzpmItemStreamErrorMockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzpmItemStreamErrorMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done by the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ezpm_item_stream_error_mock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzpmItemStreamErrorMockBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Checks run device_name, error_mock_code, error_mock_scene. For example, a layout that has
    // only the first two leaves id equal to R.id.error_mock_scene when it breaks out.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.error_mock_code;
      EditText errorMockCode = ViewBindings.findChildViewById(rootView, id);
      if (errorMockCode == null) {
        break missingId;
      }

      id = R.id.error_mock_scene;
      Spinner errorMockScene = ViewBindings.findChildViewById(rootView, id);
      if (errorMockScene == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another type.
      return new EzpmItemStreamErrorMockBinding((ConstraintLayout) rootView, deviceName,
          errorMockCode, errorMockScene);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message carries a
    // readable resource name, for example one ending in id/error_mock_scene.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
