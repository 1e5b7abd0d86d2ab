package com.veltatix.video.myvideo.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.SizeUtils;

/**
 * The export screen's choice of what to export, shown under the view that opened it: a video, a
 * GIF or a live photo (categories 1, 2 and 3). A choice goes to the listener with its name and
 * closes the list.
 */
public class ChooseCompilePop {
    private final View mAnchor;
    private PopupWindow mPopupWindow;
    private EventListener mEventListener;

    public static ChooseCompilePop create(View anchor, Context context) {
        return new ChooseCompilePop(anchor, context);
    }

    private ChooseCompilePop(View anchor, Context context) {
        mAnchor = anchor;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFF2A2A2A);
        String[] names = context.getResources().getStringArray(R.array.compile_category);
        int padding = SizeUtils.dp2px(12);
        for (int i = 0; i < names.length; i++) {
            int category = i + 1;
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setTextColor(Color.WHITE);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                if (mEventListener != null) {
                    mEventListener.onChoose(category, item.getText().toString());
                }
                mPopupWindow.dismiss();
            });
            list.addView(item);
        }
        mPopupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(() -> {
            if (mEventListener != null) {
                mEventListener.onDismiss();
            }
        });
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public void show() {
        mPopupWindow.showAsDropDown(mAnchor);
    }

    public interface EventListener {
        void onChoose(int chooseIndex, String content);

        void onDismiss();
    }
}
