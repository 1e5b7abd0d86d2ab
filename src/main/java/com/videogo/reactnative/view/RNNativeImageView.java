/*
 * Native image holder for React Native. The constructors chain to one that inflates an image
 * layout into this frame and keeps its device icon ImageView. The view manager loads images into
 * that icon. Touches are not handled here, so they pass through to views beneath.
 */
package com.videogo.reactnative.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.ReactPointerEventsView;
import com.videogo.reactnative.R;

public class RNNativeImageView extends FrameLayout implements ReactPointerEventsView {
    public final LayoutInflater inflater;

    public final Context context;
    public ImageView deviceIcon;

    public RNNativeImageView(Context context) {
        this(context, null);
    }

    public RNNativeImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RNNativeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        inflateLayout();
    }


    public final void inflateLayout() {
        // The layout is attached to this frame; deviceIcon is the view that
        // RNNativeImageViewManager loads images into.
        View view = inflater.inflate(R.layout.rn_eib_image_view, this);
        this.deviceIcon = view.findViewById(R.id.rn_eib_device_icon);


    }


    @Override
    public PointerEvents getPointerEvents() {
        // Lets touches pass through this view and its image to what lies beneath.
        return PointerEvents.NONE;
    }
}
