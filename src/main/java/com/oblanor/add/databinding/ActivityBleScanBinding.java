/*
 * View binding for the BLE scan screen. inflate builds the view tree from activity_ble_scan and
 * passes the root to bind. bind looks up each required child by id and returns one object with a
 * typed reference to each. A labeled block sends every failed lookup to a shared exit that throws
 * a NullPointerException naming the missing view. Callers use getRoot as the content view and the
 * public fields to reach the scanning animations, device list, failure panel, other-way entries
 * and title bar.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblanor.add.R;
import com.videogo.widget.TitleBar;

/**
 * Every field is final and set once in the private constructor, so an instance can only come from
 * bind, with all views present.
 */
public final class ActivityBleScanBinding implements ViewBinding {

    /**
     * Top-level view of the layout, returned by getRoot; bind casts the view it is given to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Larger of the two Lottie scanning animations; animScanningSmall is the second.
     */
    @NonNull
    public final LottieAnimationView animScanningBig;

    @NonNull
    public final LottieAnimationView animScanningSmall;

    @NonNull
    public final Button btnRetry;

    @NonNull
    public final FrameLayout flCaptureAdd;

    @NonNull
    public final FrameLayout flSerialAdd;

    /**
     * Holds the scanned-device list, kept apart from the failure panel in groupScanFailed.
     */
    @NonNull
    public final ConstraintLayout groupDeviceList;

    /**
     * Failure panel; its texts are tvScanFailedMessageMain, tvScanFailedMessageSub and
     * tvScanFailedClicked, with btnRetry for a new scan.
     */
    @NonNull
    public final ScrollView groupScanFailed;

    @NonNull
    public final LinearLayout groupSubTitle;

    @NonNull
    public final View lineDivider;

    @NonNull
    public final RecyclerView recyclerDevice;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView titleScannedDevice;

    @NonNull
    public final TextView tvDeviceFoundClicked;

    @NonNull
    public final TextView tvOtherWay;

    @NonNull
    public final TextView tvScanBeginClicked;

    @NonNull
    public final TextView tvScanBeginMessage;

    @NonNull
    public final TextView tvScanFailedClicked;

    @NonNull
    public final TextView tvScanFailedMessageMain;

    @NonNull
    public final TextView tvScanFailedMessageSub;

    @NonNull
    public final TextView tvSubTitleScan;

    /**
     * Private; receives views that bind has already checked for null and stores them unchanged.
     */
    private ActivityBleScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animScanningBig,
            @NonNull LottieAnimationView animScanningSmall, @NonNull Button btnRetry,
            @NonNull FrameLayout flCaptureAdd, @NonNull FrameLayout flSerialAdd,
            @NonNull ConstraintLayout groupDeviceList, @NonNull ScrollView groupScanFailed,
            @NonNull LinearLayout groupSubTitle, @NonNull View lineDivider,
            @NonNull RecyclerView recyclerDevice, @NonNull TitleBar titleBar,
            @NonNull TextView titleScannedDevice, @NonNull TextView tvDeviceFoundClicked,
            @NonNull TextView tvOtherWay, @NonNull TextView tvScanBeginClicked,
            @NonNull TextView tvScanBeginMessage, @NonNull TextView tvScanFailedClicked,
            @NonNull TextView tvScanFailedMessageMain, @NonNull TextView tvScanFailedMessageSub,
            @NonNull TextView tvSubTitleScan) {
        this.rootView = rootView;
        this.animScanningBig = animScanningBig;
        this.animScanningSmall = animScanningSmall;
        this.btnRetry = btnRetry;
        this.flCaptureAdd = flCaptureAdd;
        this.flSerialAdd = flSerialAdd;
        this.groupDeviceList = groupDeviceList;
        this.groupScanFailed = groupScanFailed;
        this.groupSubTitle = groupSubTitle;
        this.lineDivider = lineDivider;
        this.recyclerDevice = recyclerDevice;
        this.titleBar = titleBar;
        this.titleScannedDevice = titleScannedDevice;
        this.tvDeviceFoundClicked = tvDeviceFoundClicked;
        this.tvOtherWay = tvOtherWay;
        this.tvScanBeginClicked = tvScanBeginClicked;
        this.tvScanBeginMessage = tvScanBeginMessage;
        this.tvScanFailedClicked = tvScanFailedClicked;
        this.tvScanFailedMessageMain = tvScanFailedMessageMain;
        this.tvScanFailedMessageSub = tvScanFailedMessageSub;
        this.tvSubTitleScan = tvSubTitleScan;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the view is inflated with no parent layout params and
     * left unattached.
     */
    @NonNull
    public static ActivityBleScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBleScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the view is added by hand, so bind always gets the layout
        // root rather than the parent. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_ble_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of activity_ble_scan, a ConstraintLayout, or the cast in the
     * return fails.
     */
    @NonNull
    public static ActivityBleScanBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the last id tried, so after a break it names the view that could not be
        // found.
        missingId: {
            id = R.id.anim_scanning_big;
            // findChildViewById searches the descendants of rootView; lookups run in field order
            // and stop at the first miss.
            LottieAnimationView animScanningBig = ViewBindings.findChildViewById(rootView, id);
            if (animScanningBig == null) {
                break missingId;
            }

            id = R.id.anim_scanning_small;
            LottieAnimationView animScanningSmall = ViewBindings.findChildViewById(rootView, id);
            if (animScanningSmall == null) {
                break missingId;
            }

            id = R.id.btn_retry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.fl_capture_add;
            FrameLayout flCaptureAdd = ViewBindings.findChildViewById(rootView, id);
            if (flCaptureAdd == null) {
                break missingId;
            }

            id = R.id.fl_serial_add;
            FrameLayout flSerialAdd = ViewBindings.findChildViewById(rootView, id);
            if (flSerialAdd == null) {
                break missingId;
            }

            id = R.id.group_device_list;
            ConstraintLayout groupDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (groupDeviceList == null) {
                break missingId;
            }

            id = R.id.group_scan_failed;
            ScrollView groupScanFailed = ViewBindings.findChildViewById(rootView, id);
            if (groupScanFailed == null) {
                break missingId;
            }

            id = R.id.group_sub_title;
            LinearLayout groupSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (groupSubTitle == null) {
                break missingId;
            }

            id = R.id.line_divider;
            View lineDivider = ViewBindings.findChildViewById(rootView, id);
            if (lineDivider == null) {
                break missingId;
            }

            id = R.id.recycler_device;
            RecyclerView recyclerDevice = ViewBindings.findChildViewById(rootView, id);
            if (recyclerDevice == null) {
                break missingId;
            }

            // Same id name as the title bar in the camera capture layout, but looked up in this
            // layout's tree.
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_scanned_device;
            TextView titleScannedDevice = ViewBindings.findChildViewById(rootView, id);
            if (titleScannedDevice == null) {
                break missingId;
            }

            id = R.id.tv_device_found_clicked;
            TextView tvDeviceFoundClicked = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceFoundClicked == null) {
                break missingId;
            }

            id = R.id.tv_other_way;
            TextView tvOtherWay = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherWay == null) {
                break missingId;
            }

            id = R.id.tv_scan_begin_clicked;
            TextView tvScanBeginClicked = ViewBindings.findChildViewById(rootView, id);
            if (tvScanBeginClicked == null) {
                break missingId;
            }

            id = R.id.tv_scan_begin_message;
            TextView tvScanBeginMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvScanBeginMessage == null) {
                break missingId;
            }

            id = R.id.tv_scan_failed_clicked;
            TextView tvScanFailedClicked = ViewBindings.findChildViewById(rootView, id);
            if (tvScanFailedClicked == null) {
                break missingId;
            }

            id = R.id.tv_scan_failed_message_main;
            TextView tvScanFailedMessageMain = ViewBindings.findChildViewById(rootView, id);
            if (tvScanFailedMessageMain == null) {
                break missingId;
            }

            id = R.id.tv_scan_failed_message_sub;
            TextView tvScanFailedMessageSub = ViewBindings.findChildViewById(rootView, id);
            if (tvScanFailedMessageSub == null) {
                break missingId;
            }

            id = R.id.tv_sub_title_scan;
            TextView tvSubTitleScan = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitleScan == null) {
                break missingId;
            }

            // Reached only when all 20 lookups succeed; the views go to the constructor in field
            // order.
            return new ActivityBleScanBinding((ConstraintLayout) rootView, animScanningBig,
                    animScanningSmall, btnRetry, flCaptureAdd, flSerialAdd, groupDeviceList,
                    groupScanFailed, groupSubTitle, lineDivider, recyclerDevice, titleBar,
                    titleScannedDevice, tvDeviceFoundClicked, tvOtherWay, tvScanBeginClicked,
                    tvScanBeginMessage, tvScanFailedClicked, tvScanFailedMessageMain,
                    tvScanFailedMessageSub, tvSubTitleScan);
        }
        // getResourceName gives the full resource name, so a missing btn_retry yields a message
        // ending in id/btn_retry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
