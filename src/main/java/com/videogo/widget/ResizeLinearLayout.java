/*
 * Reports the on-screen keyboard opening or closing by watching this layout's own height:
 * onSizeChanged compares the new and old heights and calls the listener given to setListener. The
 * showing flag is separate state, changed only by setShowing and read by isShowing.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 截取键盘弹出，收起事件View
 *
 */
public class ResizeLinearLayout extends LinearLayout {

    public int keyboardThreshold;

    public boolean showing = false;

    public KeyboardPopupListener listener;

    public interface KeyboardPopupListener{
        void onKeyboardPopUp();
        void onKeyboardeHide();
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyboardThreshold = Utils.dp2px(getContext(), 60.0F);
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a drop of more than keyboardThreshold (60 dp in pixels) counts as a popup, and the
        // return then skips the hide check.
        if((h < oldh) && (Math.abs(h - oldh) > keyboardThreshold)) {
            if(listener != null ) {
                listener.onKeyboardPopUp();
                return;
            }
        }
        // Any growth at all counts as hiding.
        if((h > oldh)) {
            if(listener != null ) {
                listener.onKeyboardeHide();
            }
        }
    }

    public void setListener(KeyboardPopupListener listener) {
        this.listener = listener;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

}
