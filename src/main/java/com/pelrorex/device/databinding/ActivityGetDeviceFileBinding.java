/*
 * Holds typed references to the views of the device-file layout: a ScrollView root with ten
 * buttons, a progress bar, a TitleBar and three text views. inflate builds the tree from
 * R.layout.activity_get_device_file and hands its root to bind. bind can also be called directly
 * on a tree that already exists. bind looks up each required child by id once, in a fixed order.
 * It either returns a binding whose fields all point at found views, or throws naming the first id
 * it could not find.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

/**
 * Every field is final and set once in the private constructor, so the views are looked up only in
 * bind and never queried again.
 */
public final class ActivityGetDeviceFileBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; bind casts the given view to ScrollView, so a root
     * of any other type fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnDisableDebug;

    @NonNull
    public final Button btnDisableLog;

    @NonNull
    public final Button btnEnableDebug;

    @NonNull
    public final Button btnEnableLog;

    @NonNull
    public final Button btnOffLimit;

    @NonNull
    public final Button btnPrintDevConnState;

    @NonNull
    public final Button btnPrintDevInfo;

    @NonNull
    public final Button btnPrintDevOnlineState;

    @NonNull
    public final Button btnRestoreLimit;

    @NonNull
    public final Button btnStartPullLogFile;

    @NonNull
    public final ProgressBar pbPulling;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvCurrentFileIndex;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvPullStatus;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityGetDeviceFileBinding(@NonNull ScrollView rootView, @NonNull Button btnDisableDebug,
            @NonNull Button btnDisableLog, @NonNull Button btnEnableDebug, @NonNull Button btnEnableLog,
            @NonNull Button btnOffLimit, @NonNull Button btnPrintDevConnState, @NonNull Button btnPrintDevInfo,
            @NonNull Button btnPrintDevOnlineState, @NonNull Button btnRestoreLimit,
            @NonNull Button btnStartPullLogFile, @NonNull ProgressBar pbPulling, @NonNull TitleBar titleBar,
            @NonNull TextView tvCurrentFileIndex, @NonNull TextView tvFileName, @NonNull TextView tvPullStatus) {
        this.rootView = rootView;
        this.btnDisableDebug = btnDisableDebug;
        this.btnDisableLog = btnDisableLog;
        this.btnEnableDebug = btnEnableDebug;
        this.btnEnableLog = btnEnableLog;
        this.btnOffLimit = btnOffLimit;
        this.btnPrintDevConnState = btnPrintDevConnState;
        this.btnPrintDevInfo = btnPrintDevInfo;
        this.btnPrintDevOnlineState = btnPrintDevOnlineState;
        this.btnRestoreLimit = btnRestoreLimit;
        this.btnStartPullLogFile = btnStartPullLogFile;
        this.pbPulling = pbPulling;
        this.titleBar = titleBar;
        this.tvCurrentFileIndex = tvCurrentFileIndex;
        this.tvFileName = tvFileName;
        this.tvPullStatus = tvPullStatus;
    }

    /**
     * Returns the exact view passed to bind, already narrowed to ScrollView there.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGetDeviceFileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGetDeviceFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params are built from it; attaching is
        // refused here and done below, so the inflater returns the layout root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_get_device_file, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGetDeviceFileBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup returned null.
        int id;
        // The ids are checked in alphabetical order of their names, so when several are missing
        // only the first in that order is reported.
        missingId: {
            id = R.id.btn_disable_debug;
            // The result is assigned to a Button, so a view with this id of another type fails
            // with ClassCastException instead of counting as missing.
            Button btnDisableDebug = ViewBindings.findChildViewById(rootView, id);
            if (btnDisableDebug == null) {
                break missingId;
            }

            id = R.id.btn_disable_log;
            Button btnDisableLog = ViewBindings.findChildViewById(rootView, id);
            if (btnDisableLog == null) {
                break missingId;
            }

            id = R.id.btn_enable_debug;
            Button btnEnableDebug = ViewBindings.findChildViewById(rootView, id);
            if (btnEnableDebug == null) {
                break missingId;
            }

            id = R.id.btn_enable_log;
            Button btnEnableLog = ViewBindings.findChildViewById(rootView, id);
            if (btnEnableLog == null) {
                break missingId;
            }

            id = R.id.btn_off_limit;
            Button btnOffLimit = ViewBindings.findChildViewById(rootView, id);
            if (btnOffLimit == null) {
                break missingId;
            }

            id = R.id.btn_print_dev_conn_state;
            Button btnPrintDevConnState = ViewBindings.findChildViewById(rootView, id);
            if (btnPrintDevConnState == null) {
                break missingId;
            }

            id = R.id.btn_print_dev_info;
            Button btnPrintDevInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnPrintDevInfo == null) {
                break missingId;
            }

            id = R.id.btn_print_dev_online_state;
            Button btnPrintDevOnlineState = ViewBindings.findChildViewById(rootView, id);
            if (btnPrintDevOnlineState == null) {
                break missingId;
            }

            id = R.id.btn_restore_limit;
            Button btnRestoreLimit = ViewBindings.findChildViewById(rootView, id);
            if (btnRestoreLimit == null) {
                break missingId;
            }

            id = R.id.btn_start_pull_log_file;
            Button btnStartPullLogFile = ViewBindings.findChildViewById(rootView, id);
            if (btnStartPullLogFile == null) {
                break missingId;
            }

            id = R.id.pb_pulling;
            ProgressBar pbPulling = ViewBindings.findChildViewById(rootView, id);
            if (pbPulling == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_current_file_index;
            TextView tvCurrentFileIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentFileIndex == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_pull_status;
            TextView tvPullStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPullStatus == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded.
            return new ActivityGetDeviceFileBinding((ScrollView) rootView, btnDisableDebug, btnDisableLog,
                    btnEnableDebug, btnEnableLog, btnOffLimit, btnPrintDevConnState, btnPrintDevInfo,
                    btnPrintDevOnlineState, btnRestoreLimit, btnStartPullLogFile, pbPulling, titleBar,
                    tvCurrentFileIndex, tvFileName, tvPullStatus);
        }
        // Example: if btn_disable_log is absent, id still equals R.id.btn_disable_log, and
        // getResourceName returns a package:type/entry name ending in id/btn_disable_log, which is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever built; a missing view always ends in this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
