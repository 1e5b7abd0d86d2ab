/*
 * Holds typed references to the views of the layout R.layout.activity_helowin_ecg_dev. That layout
 * is a ScrollView root with fourteen buttons, a TitleBar and nine text views. inflate builds that
 * tree and passes its root to bind. bind can also be called on a tree that already exists. bind
 * looks each required child up by id once, in alphabetical order of the id names. It returns a
 * binding only when all twenty-four are present. Otherwise it throws an exception naming the first
 * id that is missing in that order.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

/**
 * Every field is final and assigned once in the private constructor, so these references are fixed
 * for the binding's lifetime and never re-resolved.
 */
public final class ActivityHelowinEcgDevBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; bind casts the incoming view to ScrollView, so any
     * other root type fails there with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The fourteen Button fields are declared in the same alphabetical order that bind uses for
     * its lookups.
     */
    @NonNull
    public final Button btnBindDevice;

    @NonNull
    public final Button btnConnect;

    @NonNull
    public final Button btnDisconnect;

    @NonNull
    public final Button btnPullMeasureDynamic;

    @NonNull
    public final Button btnQueryEcgReport;

    @NonNull
    public final Button btnResetAllData;

    @NonNull
    public final Button btnStartMeasureDynamic;

    @NonNull
    public final Button btnStartMeasureStatic;

    @NonNull
    public final Button btnStartScan;

    @NonNull
    public final Button btnStopMeasureDynamic;

    @NonNull
    public final Button btnStopMeasureForce;

    @NonNull
    public final Button btnStopMeasureStatic;

    @NonNull
    public final Button btnStopScan;

    @NonNull
    public final Button btnUnbindDevice;

    @NonNull
    public final TitleBar titleBar;

    /**
     * The nine TextView fields follow the buttons and the title bar, again in alphabetical order
     * of their ids.
     */
    @NonNull
    public final TextView tvBondedDevInfo;

    @NonNull
    public final TextView tvDynamicEcgData;

    @NonNull
    public final TextView tvDynamicEcgResult;

    @NonNull
    public final TextView tvDynamicNoEcgData;

    @NonNull
    public final TextView tvDynamicTime;

    @NonNull
    public final TextView tvEcgReportInfo;

    @NonNull
    public final TextView tvMeasureInitDevInfo;

    @NonNull
    public final TextView tvMeasuringDevInfo;

    @NonNull
    public final TextView tvScannedDevInfo;

    /**
     * Private, so the only way to build one is bind, which has already rejected any null argument.
     */
    private ActivityHelowinEcgDevBinding(@NonNull ScrollView rootView, @NonNull Button btnBindDevice,
            @NonNull Button btnConnect, @NonNull Button btnDisconnect, @NonNull Button btnPullMeasureDynamic,
            @NonNull Button btnQueryEcgReport, @NonNull Button btnResetAllData, @NonNull Button btnStartMeasureDynamic,
            @NonNull Button btnStartMeasureStatic, @NonNull Button btnStartScan,
            @NonNull Button btnStopMeasureDynamic, @NonNull Button btnStopMeasureForce,
            @NonNull Button btnStopMeasureStatic, @NonNull Button btnStopScan, @NonNull Button btnUnbindDevice,
            @NonNull TitleBar titleBar, @NonNull TextView tvBondedDevInfo, @NonNull TextView tvDynamicEcgData,
            @NonNull TextView tvDynamicEcgResult, @NonNull TextView tvDynamicNoEcgData,
            @NonNull TextView tvDynamicTime, @NonNull TextView tvEcgReportInfo,
            @NonNull TextView tvMeasureInitDevInfo, @NonNull TextView tvMeasuringDevInfo,
            @NonNull TextView tvScannedDevInfo) {
        this.rootView = rootView;
        this.btnBindDevice = btnBindDevice;
        this.btnConnect = btnConnect;
        this.btnDisconnect = btnDisconnect;
        this.btnPullMeasureDynamic = btnPullMeasureDynamic;
        this.btnQueryEcgReport = btnQueryEcgReport;
        this.btnResetAllData = btnResetAllData;
        this.btnStartMeasureDynamic = btnStartMeasureDynamic;
        this.btnStartMeasureStatic = btnStartMeasureStatic;
        this.btnStartScan = btnStartScan;
        this.btnStopMeasureDynamic = btnStopMeasureDynamic;
        this.btnStopMeasureForce = btnStopMeasureForce;
        this.btnStopMeasureStatic = btnStopMeasureStatic;
        this.btnStopScan = btnStopScan;
        this.btnUnbindDevice = btnUnbindDevice;
        this.titleBar = titleBar;
        this.tvBondedDevInfo = tvBondedDevInfo;
        this.tvDynamicEcgData = tvDynamicEcgData;
        this.tvDynamicEcgResult = tvDynamicEcgResult;
        this.tvDynamicNoEcgData = tvDynamicNoEcgData;
        this.tvDynamicTime = tvDynamicTime;
        this.tvEcgReportInfo = tvEcgReportInfo;
        this.tvMeasureInitDevInfo = tvMeasureInitDevInfo;
        this.tvMeasuringDevInfo = tvMeasuringDevInfo;
        this.tvScannedDevInfo = tvScannedDevInfo;
    }

    /**
     * Returns the view that was passed to bind, typed as ScrollView because bind has already cast
     * it.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelowinEcgDevBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelowinEcgDevBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build the root's layout params; attaching is refused here so
        // the inflater returns the layout root itself, and attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_helowin_ecg_dev, parent, false);
        // Callers passing true must supply a non-null parent, since addView is invoked on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a freshly inflated tree is checked exactly like an
        // existing one.
        return bind(root);
    }

    @NonNull
    public static ActivityHelowinEcgDevBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so that after a break it still holds the id of the
        // failed lookup.
        int id;
        // Any break out of this block means one lookup returned null; the block otherwise always
        // exits through the return at its end.
        missingId: {
            id = R.id.btn_bind_device;
            // Assigned to a Button, so a view found under this id but of another type throws
            // ClassCastException instead of being reported as missing.
            Button btnBindDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnBindDevice == null) {
                break missingId;
            }

            id = R.id.btn_connect;
            Button btnConnect = ViewBindings.findChildViewById(rootView, id);
            if (btnConnect == null) {
                break missingId;
            }

            id = R.id.btn_disconnect;
            Button btnDisconnect = ViewBindings.findChildViewById(rootView, id);
            if (btnDisconnect == null) {
                break missingId;
            }

            id = R.id.btn_pull_measure_dynamic;
            Button btnPullMeasureDynamic = ViewBindings.findChildViewById(rootView, id);
            if (btnPullMeasureDynamic == null) {
                break missingId;
            }

            id = R.id.btn_query_ecg_report;
            Button btnQueryEcgReport = ViewBindings.findChildViewById(rootView, id);
            if (btnQueryEcgReport == null) {
                break missingId;
            }

            id = R.id.btn_reset_all_data;
            Button btnResetAllData = ViewBindings.findChildViewById(rootView, id);
            if (btnResetAllData == null) {
                break missingId;
            }

            // The start and stop measurement buttons are looked up in name order, not in any order
            // of use, so a missing stop button can be reported before a later start button is
            // checked.
            id = R.id.btn_start_measure_dynamic;
            Button btnStartMeasureDynamic = ViewBindings.findChildViewById(rootView, id);
            if (btnStartMeasureDynamic == null) {
                break missingId;
            }

            id = R.id.btn_start_measure_static;
            Button btnStartMeasureStatic = ViewBindings.findChildViewById(rootView, id);
            if (btnStartMeasureStatic == null) {
                break missingId;
            }

            id = R.id.btn_start_scan;
            Button btnStartScan = ViewBindings.findChildViewById(rootView, id);
            if (btnStartScan == null) {
                break missingId;
            }

            id = R.id.btn_stop_measure_dynamic;
            Button btnStopMeasureDynamic = ViewBindings.findChildViewById(rootView, id);
            if (btnStopMeasureDynamic == null) {
                break missingId;
            }

            id = R.id.btn_stop_measure_force;
            Button btnStopMeasureForce = ViewBindings.findChildViewById(rootView, id);
            if (btnStopMeasureForce == null) {
                break missingId;
            }

            id = R.id.btn_stop_measure_static;
            Button btnStopMeasureStatic = ViewBindings.findChildViewById(rootView, id);
            if (btnStopMeasureStatic == null) {
                break missingId;
            }

            id = R.id.btn_stop_scan;
            Button btnStopScan = ViewBindings.findChildViewById(rootView, id);
            if (btnStopScan == null) {
                break missingId;
            }

            id = R.id.btn_unbind_device;
            Button btnUnbindDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnUnbindDevice == null) {
                break missingId;
            }

            // A missing title bar is reported only after all fourteen buttons have been found.
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // From here on the lookups cover the nine text views, and each one runs only if every
            // earlier lookup succeeded.
            id = R.id.tv_bonded_dev_info;
            TextView tvBondedDevInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBondedDevInfo == null) {
                break missingId;
            }

            id = R.id.tv_dynamic_ecg_data;
            TextView tvDynamicEcgData = ViewBindings.findChildViewById(rootView, id);
            if (tvDynamicEcgData == null) {
                break missingId;
            }

            id = R.id.tv_dynamic_ecg_result;
            TextView tvDynamicEcgResult = ViewBindings.findChildViewById(rootView, id);
            if (tvDynamicEcgResult == null) {
                break missingId;
            }

            id = R.id.tv_dynamic_no_ecg_data;
            TextView tvDynamicNoEcgData = ViewBindings.findChildViewById(rootView, id);
            if (tvDynamicNoEcgData == null) {
                break missingId;
            }

            id = R.id.tv_dynamic_time;
            TextView tvDynamicTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDynamicTime == null) {
                break missingId;
            }

            id = R.id.tv_ecg_report_info;
            TextView tvEcgReportInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvEcgReportInfo == null) {
                break missingId;
            }

            id = R.id.tv_measure_init_dev_info;
            TextView tvMeasureInitDevInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMeasureInitDevInfo == null) {
                break missingId;
            }

            id = R.id.tv_measuring_dev_info;
            TextView tvMeasuringDevInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMeasuringDevInfo == null) {
                break missingId;
            }

            // Last of the twenty-four lookups; if only tv_scanned_dev_info is absent, the error
            // names it after every other view was found.
            id = R.id.tv_scanned_dev_info;
            TextView tvScannedDevInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvScannedDevInfo == null) {
                break missingId;
            }

            // Reached only when no lookup returned null.
            return new ActivityHelowinEcgDevBinding((ScrollView) rootView, btnBindDevice, btnConnect, btnDisconnect,
                    btnPullMeasureDynamic, btnQueryEcgReport, btnResetAllData, btnStartMeasureDynamic,
                    btnStartMeasureStatic, btnStartScan, btnStopMeasureDynamic, btnStopMeasureForce,
                    btnStopMeasureStatic, btnStopScan, btnUnbindDevice, titleBar, tvBondedDevInfo,
                    tvDynamicEcgData, tvDynamicEcgResult, tvDynamicNoEcgData, tvDynamicTime, tvEcgReportInfo,
                    tvMeasureInitDevInfo, tvMeasuringDevInfo, tvScannedDevInfo);
        }
        // Example: if btn_connect is absent, id is still R.id.btn_connect, and getResourceName
        // gives a package:type/entry name ending in id/btn_connect, which is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned; a missing view always ends in this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
