package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.video.R;

/**
 * The speed menu of a clip (layout view_edit_chang_speed): the speed scale and "keep the voice's
 * pitch". Each change goes to the listener with both values; confirm closes the menu.
 */
public class EditChangeSpeedView extends LinearLayout {
    private final EditChangeSpeedScrollView mSpeedView;
    private final CheckBox mKeepPitch;
    private ChangeSpeedListener mListener;

    public EditChangeSpeedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_edit_chang_speed, this);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.sub_menu_name_edit_speed);
        mSpeedView = findViewById(R.id.speed_view);
        mKeepPitch = findViewById(R.id.ck_change_voice);
        mSpeedView.setOnSpeedChangedListener(speed -> notifySpeed());
        mKeepPitch.setOnCheckedChangeListener((button, checked) -> notifySpeed());
        findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDismiss(true);
            }
        });
    }

    private void notifySpeed() {
        if (mListener != null) {
            mListener.onSpeedChanged(mSpeedView.getSpeed(), mKeepPitch.isChecked());
        }
    }

    /**
     * Shows the clip's speed and pitch setting; the listener is not told.
     */
    public void setSpeed(float speed, boolean keepPitch) {
        ChangeSpeedListener listener = mListener;
        mListener = null;
        mSpeedView.setSpeed(speed);
        mKeepPitch.setChecked(keepPitch);
        mListener = listener;
    }

    public void setListener(ChangeSpeedListener listener) {
        mListener = listener;
    }

    public interface ChangeSpeedListener {
        void onSpeedChanged(float speed, boolean keepPitch);

        void onDismiss(boolean isApply);
    }
}
