package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.bean.ColorInfo;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;

/**
 * The canvas colour menu of a clip (layout view_canvas_color): the colour strip and confirm. A tapped colour goes to the listener, its "#AARRGGBB" string as the item's common
 * info.
 */
public class MYCanvasColor extends LinearLayout {
    private final MYMultiColorView mColorView;
    private BottomEventListener mListener;

    public MYCanvasColor(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_canvas_color, this);
        mColorView = findViewById(R.id.multi_color_view);
        mColorView.setColorClickListener(new MYMultiColorView.OnColorClickListener() {
            @Override
            public void onClick(ColorInfo color) {
                if (mListener != null) {
                    mListener.onItemClick(color, true);
                }
            }
        });
        CanvasMenus.bindButtons(this, () -> mListener);
    }

    /**
     * Marks the clip's background colour ("#AARRGGBB"); an empty one, a background that is not a
     * colour, marks none.
     */
    public void selectedColor(String color) {
        mColorView.selected(color);
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }
}
