/*
 * Native overlay for a device group cover. Each constructor leads to the three-argument one, which
 * keeps the context, makes an inflater and inflates the cover layout into this frame. It then
 * keeps the offline icon and camera background views for callers to set. Reporting
 * PointerEvents.NONE makes React Native's touch handling skip this view and its children, so
 * touches reach the views beneath.
 */
package com.videogo.reactnative.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.ReactPointerEventsView;
import com.videogo.reactnative.R;
import com.videogo.widget.common.RoundImageView;

public class RNDeviceGroupCoverView extends FrameLayout implements ReactPointerEventsView {

    public final LayoutInflater inflater;

    public final Context context;

    public ImageView offlineIcon;
    public RoundImageView cameraBg;


    public RNDeviceGroupCoverView(@NonNull Context context) {
        this(context, null);
    }

    public RNDeviceGroupCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RNDeviceGroupCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The inflater must exist before inflateLayout, which uses it.
        this.inflater = LayoutInflater.from(context);
        inflateLayout();
    }

    public final void inflateLayout() {
        // Inflating with this as root attaches the layout's views directly to this frame.
        View view = inflater.inflate(R.layout.rn_device_group_cover_view, this);
        this.offlineIcon = view.findViewById(R.id.offLineIcn);
        this.cameraBg = view.findViewById(R.id.cameraBg);
    }


    @Override
    public PointerEvents getPointerEvents() {
        // NONE means neither this view nor its children take touch events.
        return PointerEvents.NONE;
    }
}
