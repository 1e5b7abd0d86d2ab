/*
 * Holds typed references to the views of the emergency call layout, whose root is a LinearLayout,
 * including two nested bindings for included sub-layouts. inflate builds the layout and passes its
 * root to bind, and bind can also be used on a tree that already exists. bind resolves
 * twenty-eight required children in a fixed order and wraps each included root in its own binding
 * class as soon as it is found. It then passes everything to the private constructor. The first
 * missing view stops the search with a NullPointerException carrying that view's resource name.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityEmergencyCallBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot; bind fills it by casting the passed view to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields, the constructor parameters and the lookups in bind all follow the same
   * alphabetical order of names, from clRiskInform to watchEmergencyCallRecord. Keeping that order
   * makes a mismatched argument easier to spot.
   */
  @NonNull
  public final ConstraintLayout clRiskInform;

  /**
   * A binding object rather than a View. It is built by passing the view found under
   * emergency_contact to that class's bind, and its own fields give access to the views inside the
   * included layout.
   */
  @NonNull
  public final ItemEmergencyContactListBinding emergencyContact;

  @NonNull
  public final ImageView ivEcgAbnormalCallSwitch;

  @NonNull
  public final ImageView ivEmergencyCall;

  @NonNull
  public final ImageView ivFallDownCallSwitch;

  @NonNull
  public final ImageView ivRiskInform;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCallEmergencyCenterSummary;

  @NonNull
  public final TextView tvDeviceDisconnectContact;

  @NonNull
  public final TextView tvDeviceDisconnectEcg;

  @NonNull
  public final TextView tvDeviceDisconnectFallDown;

  @NonNull
  public final TextView tvEcgAbnormalCallSummary;

  @NonNull
  public final TextView tvEcgAbnormalCallTitle;

  @NonNull
  public final TextView tvEmergencyCallContact;

  @NonNull
  public final TextView tvEmergencyCallContactSummary;

  @NonNull
  public final TextView tvEmergencyCallSituation;

  @NonNull
  public final TextView tvEmergencyCallSummary;

  @NonNull
  public final TextView tvFallDownCallSummary;

  @NonNull
  public final TextView tvFallDownCallTitle;

  @NonNull
  public final TextView tvLongPressCallSummary;

  @NonNull
  public final TextView tvLongPressCallTitle;

  @NonNull
  public final TextView tvRiskInform;

  @NonNull
  public final TextView tvRiskInformSummary;

  @NonNull
  public final TextView tvRiskProtocol;

  @NonNull
  public final TextView tvViewRiskDetail;

  /**
   * Plain View with no subtype, but still required: removing this divider id from the layout makes
   * bind throw.
   */
  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Second nested binding, created the same way from the view found under
   * watch_emergency_call_record.
   */
  @NonNull
  public final ItemRecentEmergencyCallRecordBinding watchEmergencyCallRecord;

  private ActivityEmergencyCallBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clRiskInform, @NonNull ItemEmergencyContactListBinding emergencyContact,
      @NonNull ImageView ivEcgAbnormalCallSwitch, @NonNull ImageView ivEmergencyCall,
      @NonNull ImageView ivFallDownCallSwitch, @NonNull ImageView ivRiskInform,
      @NonNull TitleBar titleBar, @NonNull TextView tvCallEmergencyCenterSummary,
      @NonNull TextView tvDeviceDisconnectContact, @NonNull TextView tvDeviceDisconnectEcg,
      @NonNull TextView tvDeviceDisconnectFallDown, @NonNull TextView tvEcgAbnormalCallSummary,
      @NonNull TextView tvEcgAbnormalCallTitle, @NonNull TextView tvEmergencyCallContact,
      @NonNull TextView tvEmergencyCallContactSummary, @NonNull TextView tvEmergencyCallSituation,
      @NonNull TextView tvEmergencyCallSummary, @NonNull TextView tvFallDownCallSummary,
      @NonNull TextView tvFallDownCallTitle, @NonNull TextView tvLongPressCallSummary,
      @NonNull TextView tvLongPressCallTitle, @NonNull TextView tvRiskInform,
      @NonNull TextView tvRiskInformSummary, @NonNull TextView tvRiskProtocol,
      @NonNull TextView tvViewRiskDetail, @NonNull View viewDivider1, @NonNull View viewDivider2,
      @NonNull ItemRecentEmergencyCallRecordBinding watchEmergencyCallRecord) {
    // Only assigns. Every lookup and null check happens in bind, the constructor's only caller, so
    // no field here is ever null.
    this.rootView = rootView;
    this.clRiskInform = clRiskInform;
    this.emergencyContact = emergencyContact;
    this.ivEcgAbnormalCallSwitch = ivEcgAbnormalCallSwitch;
    this.ivEmergencyCall = ivEmergencyCall;
    this.ivFallDownCallSwitch = ivFallDownCallSwitch;
    this.ivRiskInform = ivRiskInform;
    this.titleBar = titleBar;
    this.tvCallEmergencyCenterSummary = tvCallEmergencyCenterSummary;
    this.tvDeviceDisconnectContact = tvDeviceDisconnectContact;
    this.tvDeviceDisconnectEcg = tvDeviceDisconnectEcg;
    this.tvDeviceDisconnectFallDown = tvDeviceDisconnectFallDown;
    this.tvEcgAbnormalCallSummary = tvEcgAbnormalCallSummary;
    this.tvEcgAbnormalCallTitle = tvEcgAbnormalCallTitle;
    this.tvEmergencyCallContact = tvEmergencyCallContact;
    this.tvEmergencyCallContactSummary = tvEmergencyCallContactSummary;
    this.tvEmergencyCallSituation = tvEmergencyCallSituation;
    this.tvEmergencyCallSummary = tvEmergencyCallSummary;
    this.tvFallDownCallSummary = tvFallDownCallSummary;
    this.tvFallDownCallTitle = tvFallDownCallTitle;
    this.tvLongPressCallSummary = tvLongPressCallSummary;
    this.tvLongPressCallTitle = tvLongPressCallTitle;
    this.tvRiskInform = tvRiskInform;
    this.tvRiskInformSummary = tvRiskInformSummary;
    this.tvRiskProtocol = tvRiskProtocol;
    this.tvViewRiskDetail = tvViewRiskDetail;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
    this.watchEmergencyCallRecord = watchEmergencyCallRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root typed as such, so callers need no cast to use LinearLayout
    // methods on it.
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the value handed to bind, rather than the parent that
    // inflating with attach would return. The parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_emergency_call, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyCallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes id before looking it up, so a break leaves id naming exactly the view that
    // was not found. For example, if tv_risk_protocol and view_divider2 are both absent, the
    // lookups reach tv_risk_protocol first and that name goes into the message.
    missingId: {
      id = R.id.cl_risk_inform;
      ConstraintLayout clRiskInform = ViewBindings.findChildViewById(rootView, id);
      if (clRiskInform == null) {
        break missingId;
      }

      id = R.id.emergency_contact;
      // Fetched as a plain View because the included layout is represented by its own binding
      // class, not by a widget type.
      View emergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContact == null) {
        break missingId;
      }
      // Wrapped right after its null check. Any exception from this nested bind propagates out of
      // this method before the remaining lookups run, so such a failure reports a problem inside
      // the included layout, not in this one.
      ItemEmergencyContactListBinding binding_emergencyContact = ItemEmergencyContactListBinding.bind(emergencyContact);

      id = R.id.iv_ecg_abnormal_call_switch;
      ImageView ivEcgAbnormalCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivEcgAbnormalCallSwitch == null) {
        break missingId;
      }

      id = R.id.iv_emergency_call;
      ImageView ivEmergencyCall = ViewBindings.findChildViewById(rootView, id);
      if (ivEmergencyCall == null) {
        break missingId;
      }

      id = R.id.iv_fall_down_call_switch;
      ImageView ivFallDownCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivFallDownCallSwitch == null) {
        break missingId;
      }

      id = R.id.iv_risk_inform;
      ImageView ivRiskInform = ViewBindings.findChildViewById(rootView, id);
      if (ivRiskInform == null) {
        break missingId;
      }

      // The lookup covers only descendants of rootView, including those inside the included
      // layouts. If two views there share an id, the first one found is returned, so ids must stay
      // unique within this tree.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_call_emergency_center_summary;
      TextView tvCallEmergencyCenterSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCallEmergencyCenterSummary == null) {
        break missingId;
      }

      id = R.id.tv_device_disconnect_contact;
      TextView tvDeviceDisconnectContact = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceDisconnectContact == null) {
        break missingId;
      }

      id = R.id.tv_device_disconnect_ecg;
      TextView tvDeviceDisconnectEcg = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceDisconnectEcg == null) {
        break missingId;
      }

      id = R.id.tv_device_disconnect_fall_down;
      TextView tvDeviceDisconnectFallDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceDisconnectFallDown == null) {
        break missingId;
      }

      id = R.id.tv_ecg_abnormal_call_summary;
      TextView tvEcgAbnormalCallSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvEcgAbnormalCallSummary == null) {
        break missingId;
      }

      id = R.id.tv_ecg_abnormal_call_title;
      TextView tvEcgAbnormalCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEcgAbnormalCallTitle == null) {
        break missingId;
      }

      id = R.id.tv_emergency_call_contact;
      TextView tvEmergencyCallContact = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallContact == null) {
        break missingId;
      }

      id = R.id.tv_emergency_call_contact_summary;
      TextView tvEmergencyCallContactSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallContactSummary == null) {
        break missingId;
      }

      id = R.id.tv_emergency_call_situation;
      TextView tvEmergencyCallSituation = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallSituation == null) {
        break missingId;
      }

      id = R.id.tv_emergency_call_summary;
      TextView tvEmergencyCallSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallSummary == null) {
        break missingId;
      }

      id = R.id.tv_fall_down_call_summary;
      TextView tvFallDownCallSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvFallDownCallSummary == null) {
        break missingId;
      }

      id = R.id.tv_fall_down_call_title;
      TextView tvFallDownCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFallDownCallTitle == null) {
        break missingId;
      }

      id = R.id.tv_long_press_call_summary;
      TextView tvLongPressCallSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLongPressCallSummary == null) {
        break missingId;
      }

      id = R.id.tv_long_press_call_title;
      TextView tvLongPressCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLongPressCallTitle == null) {
        break missingId;
      }

      id = R.id.tv_risk_inform;
      TextView tvRiskInform = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskInform == null) {
        break missingId;
      }

      id = R.id.tv_risk_inform_summary;
      TextView tvRiskInformSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskInformSummary == null) {
        break missingId;
      }

      id = R.id.tv_risk_protocol;
      TextView tvRiskProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskProtocol == null) {
        break missingId;
      }

      id = R.id.tv_view_risk_detail;
      TextView tvViewRiskDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvViewRiskDetail == null) {
        break missingId;
      }

      // Both dividers are fetched as plain Views and kept only so the binding holds them; no
      // subtype is checked.
      id = R.id.view_divider1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.view_divider2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      id = R.id.watch_emergency_call_record;
      // Again a plain View, since the binding class for this included layout is applied on the
      // next line.
      View watchEmergencyCallRecord = ViewBindings.findChildViewById(rootView, id);
      if (watchEmergencyCallRecord == null) {
        break missingId;
      }
      // As with the first include, an exception from this bind leaves the method immediately.
      // Because this is the last lookup, every other required view has already been confirmed by
      // then.
      ItemRecentEmergencyCallRecordBinding binding_watchEmergencyCallRecord = ItemRecentEmergencyCallRecordBinding.bind(watchEmergencyCallRecord);

      // The cast throws ClassCastException if rootView is not a LinearLayout. The argument order
      // must match the constructor exactly: many adjacent parameters share the TextView type, so a
      // swap would still compile but bind the wrong views.
      return new ActivityEmergencyCallBinding((LinearLayout) rootView, clRiskInform,
          binding_emergencyContact, ivEcgAbnormalCallSwitch, ivEmergencyCall, ivFallDownCallSwitch,
          ivRiskInform, titleBar, tvCallEmergencyCenterSummary, tvDeviceDisconnectContact,
          tvDeviceDisconnectEcg, tvDeviceDisconnectFallDown, tvEcgAbnormalCallSummary,
          tvEcgAbnormalCallTitle, tvEmergencyCallContact, tvEmergencyCallContactSummary,
          tvEmergencyCallSituation, tvEmergencyCallSummary, tvFallDownCallSummary,
          tvFallDownCallTitle, tvLongPressCallSummary, tvLongPressCallTitle, tvRiskInform,
          tvRiskInformSummary, tvRiskProtocol, tvViewRiskDetail, viewDivider1, viewDivider2,
          binding_watchEmergencyCallRecord);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing
    // tv_risk_protocol appears as its package prefix followed by id/tv_risk_protocol.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked NullPointerException needs no throws clause, so callers of inflate and bind
    // get no compile-time prompt to handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
