/*
 * Holds typed references to the views of the activity_serial_search layout: a LinearLayout root
 * with a confirm button, a serial input field, a title bar and a warning text. Callers get an
 * instance from inflate, which inflates the layout and passes it to bind, or they call bind
 * directly on a view that is already inflated. bind looks up each child by id and either returns
 * an instance with every field filled or throws, so every public field is non-null once an
 * instance exists.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.add.R;
import com.videogo.widget.RoundRectLoadingProgressButton;
import com.videogo.widget.TitleBar;

public final class ActivitySerialSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectLoadingProgressButton btnConfirm;

  @NonNull
  public final EditText etSerialInput;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvWarningText;

  private ActivitySerialSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectLoadingProgressButton btnConfirm, @NonNull EditText etSerialInput,
      @NonNull TitleBar titleBar, @NonNull TextView tvWarningText) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etSerialInput = etSerialInput;
    this.titleBar = titleBar;
    this.tvWarningText = tvWarningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySerialSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerialSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater use the parent's layout
    // parameters for the root without adding it to the parent; attaching happens separately just
    // below, and only when asked.
    View root = inflater.inflate(R.layout.activity_serial_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySerialSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      RoundRectLoadingProgressButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_serial_input;
      EditText etSerialInput = ViewBindings.findChildViewById(rootView, id);
      if (etSerialInput == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_warning_text;
      TextView tvWarningText = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningText == null) {
        break missingId;
      }

      return new ActivitySerialSearchBinding((LinearLayout) rootView, btnConfirm, etSerialInput,
          titleBar, tvWarningText);
    }
    // id still holds the identifier from the lookup that broke out of the block, so the message
    // names the first absent view in check order; for example, with btn_confirm present but
    // et_serial_input absent, id is R.id.et_serial_input here and the remaining lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
