package com.veltatix.video.myvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veltatix.video.R;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.myvideo.activity.AtomicActivity;
import com.veltatix.video.myvideo.interfaces.PlugsEventListener;

/**
 * The plug effect menu of a clip (layout view_plug_edit): "add" opens the plug screen
 * (AtomicActivity) from the editing screen; back goes to the listener.
 */
public class AtomicEditMenuView extends LinearLayout {
    private Activity mActivity;
    private MeicamVideoClip mVideoClip;
    private MeicamTimelineVideoFxClip mAtomicGroupFx;
    private PlugsEventListener mListener;

    public AtomicEditMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_plug_edit, this);
        findViewById(R.id.image_add_plug_menu).setOnClickListener(v -> {
            if (mActivity != null) {
                mActivity.startActivity(new Intent(mActivity, AtomicActivity.class));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDismiss();
            }
        });
    }

    /**
     * The clip and the clip's group of plug effects that the menu edits.
     */
    public void updateView(Activity activity, MeicamVideoClip videoClip, MeicamTimelineVideoFxClip atomicGroupFx) {
        mActivity = activity;
        mVideoClip = videoClip;
        mAtomicGroupFx = atomicGroupFx;
    }

    public void setListener(PlugsEventListener listener) {
        mListener = listener;
    }
}
