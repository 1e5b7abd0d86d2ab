/*
 * Binds the ms_dialog_high_compile_device_item layout, turning its ConstraintLayout root and three
 * children, one image view and two text views, into final fields after a single checked lookup
 * pass. inflate builds a fresh tree and routes it through bind. bind can also take a tree inflated
 * elsewhere, and it verifies all three ids before constructing the object.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class MsDialogHighCompileDeviceItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView deviceIcon;
    @NonNull
    public final TextView deviceName;
    @NonNull
    public final TextView deviceSerial;

    private MsDialogHighCompileDeviceItemBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView deviceIcon,
                               @NonNull TextView deviceName,
                               @NonNull TextView deviceSerial) {
        this.rootView = rootView;
        this.deviceIcon = deviceIcon;
        this.deviceName = deviceName;
        this.deviceSerial = deviceSerial;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsDialogHighCompileDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsDialogHighCompileDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root, not the parent, is what gets bound, because attachment happens
        // through addView below rather than through the inflater. A true flag with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.ms_dialog_high_compile_device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsDialogHighCompileDeviceItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Checked in the order icon, name, serial, so when both device_name and device_serial
            // are absent the exception reports device_name.
            id = R.id.device_icon;
            ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (deviceIcon == null) {
                break missingId;
            }

            id = R.id.device_name;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.device_serial;
            TextView deviceSerial = ViewBindings.findChildViewById(rootView, id);
            if (deviceSerial == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a root of another class raises
            // ClassCastException instead of the missing-view error.
            return new MsDialogHighCompileDeviceItemBinding((ConstraintLayout) rootView,
                    deviceIcon, deviceName, deviceSerial);
        }
        // Only reached when a lookup above returned null; the message ends with the entry name of
        // that id, for example id/device_serial.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
