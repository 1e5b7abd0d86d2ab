/*
 * Binds the ezpm_item_stream_ecdh layout: a ConstraintLayout root with a TextView and two
 * CheckedTextViews, found by id and kept in public final fields. inflate builds the view tree and
 * hands its root to bind. bind can also be called directly on an already inflated view that has
 * the same children. After construction the instance only holds references and does no further
 * work.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;

public final class EzpmItemStreamEcdhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final CheckedTextView ecdhEmptyKey;

  @NonNull
  public final CheckedTextView ecdhInvalidKey;

  /**
   * The constructor is private, so instances come only from bind, which reaches it only after
   * every lookup has returned a view.
   */
  private EzpmItemStreamEcdhBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceName, @NonNull CheckedTextView ecdhEmptyKey,
      @NonNull CheckedTextView ecdhInvalidKey) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.ecdhEmptyKey = ecdhEmptyKey;
    this.ecdhInvalidKey = ecdhInvalidKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzpmItemStreamEcdhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzpmItemStreamEcdhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets its layout params apply to the root. The
    // addView below then inserts the root only when asked, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.ezpm_item_stream_ecdh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzpmItemStreamEcdhBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // The three checks run in the order device_name, ecdh_empty_key, ecdh_invalid_key. With both
    // CheckedTextViews missing, the block is left at the second lookup, so only ecdh_empty_key is
    // named.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.ecdh_empty_key;
      CheckedTextView ecdhEmptyKey = ViewBindings.findChildViewById(rootView, id);
      if (ecdhEmptyKey == null) {
        break missingId;
      }

      id = R.id.ecdh_invalid_key;
      CheckedTextView ecdhInvalidKey = ViewBindings.findChildViewById(rootView, id);
      if (ecdhInvalidKey == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new EzpmItemStreamEcdhBinding((ConstraintLayout) rootView, deviceName, ecdhEmptyKey,
          ecdhInvalidKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
