package com.oblatix.ezdesign.basic;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit boxes for a numeric code: each digit moves the focus to the next box, and the
 * listener hears the whole code once every box is filled.
 */
public class EDNumGroup extends LinearLayout {

    public interface InputListener {
        void onInputComplete(String input);
    }

    private InputListener mInputListener;

    public EDNumGroup(Context context) {
        this(context, null);
    }

    public EDNumGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setNumGroupCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final EditText box = new EditText(getContext());
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int c, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int c) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1 && index + 1 < getChildCount()) {
                        getChildAt(index + 1).requestFocus();
                    }
                    String input = getInput();
                    if (mInputListener != null && input.length() == getChildCount()) {
                        mInputListener.onInputComplete(input);
                    }
                }
            });
            addView(box, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setInputListener(InputListener listener) {
        mInputListener = listener;
    }

    public String getInput() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            sb.append(((EditText) getChildAt(i)).getText());
        }
        return sb.toString();
    }

    /** Focuses the first empty box and shows the keyboard. */
    public void focus() {
        for (int i = 0; i < getChildCount(); i++) {
            EditText box = (EditText) getChildAt(i);
            if (box.length() == 0 || i == getChildCount() - 1) {
                box.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(box, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
        }
    }
}
