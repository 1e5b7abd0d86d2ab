/*
 * Binds the developer environment configuration screen, exposing a button, a text field and a
 * RecyclerView from the activity_dev_env_config layout. Both inflate methods end in bind. bind
 * resolves the three views in the order btGo, etInput, recyclerView, then either constructs the
 * binding or throws naming the first absent id.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;

public final class ActivityDevEnvConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btGo;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityDevEnvConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btGo,
      @NonNull EditText etInput, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btGo = btGo;
    this.etInput = etInput;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevEnvConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevEnvConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and is added to parent only by the explicit addView below,
    // so bind runs on the root whether or not it was attached.
    View root = inflater.inflate(R.layout.activity_dev_env_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevEnvConfigBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // These ids are written in camelCase, so each field name matches its resource name exactly,
      // unlike the snake_case ids in the other bindings.
      id = R.id.btGo;
      Button btGo = ViewBindings.findChildViewById(rootView, id);
      if (btGo == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All three references are non-null here, and the root must be a LinearLayout for the cast
      // to succeed.
      return new ActivityDevEnvConfigBinding((LinearLayout) rootView, btGo, etInput, recyclerView);
    }
    // For a missing etInput, id is R.id.etInput at this point, so the message ends in id/etInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
