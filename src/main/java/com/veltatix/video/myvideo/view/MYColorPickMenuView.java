package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.Arrays;

/**
 * The color pick menu (layout view_menu_color_pick): the picked color's hue, lightness and
 * saturation, one item each; the seek bar shows and changes the selected one (0..100, from the
 * hls values the menu opens with). Changes, reset and confirm go to the listener.
 */
public class MYColorPickMenuView extends LinearLayout {
    private static final String[] KEYS = {"Hue", "Lightness", "Saturation"};
    private final int[] mValues = new int[KEYS.length];
    private final MYSeekBarTopTextView mSeekBar;
    private final BaseSelectAdapter<String> mAdapter;
    private OnEventChangedListener mListener;

    public MYColorPickMenuView(Context context, float[] hlsValue) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_menu_color_pick, this);
        for (int i = 0; hlsValue != null && i < Math.min(hlsValue.length, KEYS.length); i++) {
            mValues[i] = (int) (hlsValue[i] * 100);
        }
        mSeekBar = findViewById(R.id.view_seek_bar);
        mAdapter = new BaseSelectAdapter<String>(R.layout.view_color_pick_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView name = helper.getView(R.id.name);
                name.setText(item);
                name.setTextColor(helper.getAdapterPosition() == getSelectPosition() ? 0xfffc2b55 : Color.WHITE);
            }
        };
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(mAdapter);
        mAdapter.setNewData(Arrays.asList(KEYS));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            select(position);
            if (mListener != null) {
                mListener.onMenuClicked(position);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new MYSeekBarTopTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int selected = mAdapter.getSelectPosition();
                if (fromUser && selected >= 0) {
                    mValues[selected] = progress;
                    if (mListener != null) {
                        mListener.onDataChanged(KEYS[selected], progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(int progress, String text) {
            }
        });
        findViewById(R.id.tv_reset).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onReset();
            }
        });
        findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
            }
        });
        select(0);
    }

    private void select(int position) {
        mAdapter.setSelectPosition(position);
        mSeekBar.setProgress(mValues[position]);
    }

    public void setOnEventChangedListener(OnEventChangedListener listener) {
        mListener = listener;
    }

    public interface OnEventChangedListener {
        void onConfirm();

        void onMenuClicked(int position);

        void onDataChanged(String key, int value);

        void onReset();
    }
}
