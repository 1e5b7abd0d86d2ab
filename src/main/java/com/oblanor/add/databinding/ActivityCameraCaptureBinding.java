/*
 * View binding for the camera capture screen. inflate builds activity_camera_capture and passes
 * its root to bind. bind looks up the five required children by id and wraps them with the root in
 * one object. Any child that is missing ends in a NullPointerException that names it.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.add.R;
import com.videogo.newscan.camera.ViewfinderView;
import com.videogo.widget.TitleBar;

/**
 * Instances come only from bind, after all five views have been found.
 */
public final class ActivityCameraCaptureBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout groupHowToAddDevice;

    @NonNull
    public final ImageView ivFlashLight;

    /**
     * Camera preview surface; viewfinderView is a separate child with its own id.
     */
    @NonNull
    public final SurfaceView previewView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ViewfinderView viewfinderView;

    private ActivityCameraCaptureBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout groupHowToAddDevice, @NonNull ImageView ivFlashLight,
            @NonNull SurfaceView previewView, @NonNull TitleBar titleBar,
            @NonNull ViewfinderView viewfinderView) {
        this.rootView = rootView;
        this.groupHowToAddDevice = groupHowToAddDevice;
        this.ivFlashLight = ivFlashLight;
        this.previewView = previewView;
        this.titleBar = titleBar;
        this.viewfinderView = viewfinderView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the view is added afterwards only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_camera_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraCaptureBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup sets id first, so a break leaves id on the view that was not found.
        missingId: {
            id = R.id.group_how_to_add_device;
            LinearLayout groupHowToAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (groupHowToAddDevice == null) {
                break missingId;
            }

            id = R.id.iv_flash_light;
            ImageView ivFlashLight = ViewBindings.findChildViewById(rootView, id);
            if (ivFlashLight == null) {
                break missingId;
            }

            id = R.id.preview_view;
            SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.viewfinder_view;
            ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
            if (viewfinderView == null) {
                break missingId;
            }

            // Reached only when all five lookups return views; they are passed in field order.
            return new ActivityCameraCaptureBinding((ConstraintLayout) rootView,
                    groupHowToAddDevice, ivFlashLight, previewView, titleBar, viewfinderView);
        }
        // The full resource name of the missing id goes into the exception message, such as one
        // ending in id/preview_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
