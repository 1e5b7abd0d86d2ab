/*
 * Builds a search input bar with a text field, a delete button and an exit label. The constructor
 * inflates the layout, caches the three views, sets the exit label from the exitText attribute,
 * and wires the delete button to clear the field. A text watcher then keeps the delete button
 * visible only while the field holds text, so clearing the field also hides the button. Callers
 * read the field through getInput and react to the exit label through setOnExitClickListener.
 */
package com.videogo.widget.oblatix.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblatix.library.view.R;
import com.videogo.widget.Utils;

/**
 * 搜索输入框，常用于返回值列表的头部
 * @see R.styleable#EZListSearchInputHeader
 * @see R.style#EZListSearchInputHeader
 */
public class EZListSearchInputHeader extends FrameLayout {
    /**
     * 构造一个搜索输入框
     * @see LayoutParams
     */
    public EZListSearchInputHeader(Context context) {
        this(context, null);
    }

    /**
     * 构造一个搜索输入框
     * @see LayoutParams
     */
    public EZListSearchInputHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造一个搜索输入框
     * @see LayoutParams
     */
    public EZListSearchInputHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.oblatix_list_search_input_header, this, false);
        super.addView(view);
        initViews(view);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EZListSearchInputHeader, 0, R.style.EZListSearchInputHeader);
        // The exit text comes from the XML or from the R.style.EZListSearchInputHeader default
        // style; if neither sets it, null is passed on and the label shows no text.
        String breakupText = ta.getString(R.styleable.EZListSearchInputHeader_exitText);
        ta.recycle();

        int spacingPx = Utils.dp2px(context, 8);
        setPadding(spacingPx, spacingPx, spacingPx, spacingPx);
        setBackgroundColor(context.getResources().getColor(R.color.c8));

        exitView.setText(breakupText);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text triggers the text watcher below, which then hides this
                // button.
                getInputOf(EZListSearchInputHeader.this).setText("");
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including ones made in code; before the first edit, the
                // button's visibility comes from the layout, not from this watcher.
                getDeleteButtonOf(EZListSearchInputHeader.this).setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
    }

    public final void initViews(View view) {
        inputView = (EditText) view.findViewById(R.id.search_input);
        exitView = (TextView) view.findViewById(R.id.search_exit);
        deleteButton = (ImageButton) view.findViewById(R.id.search_delete);
    }

    public EditText getInput() {
        return inputView;
    }

    /**
     * Each call replaces the previous exit listener.
     */
    public void setOnExitClickListener(OnClickListener onClickListener) {
        exitView.setOnClickListener(onClickListener);
    }

    public EditText inputView;
    public TextView exitView;
    public ImageButton deleteButton;

    /**
     * Static accessors that the anonymous listeners in the constructor use to reach this header's
     * views.
     */
    public static EditText getInputOf(EZListSearchInputHeader searchInputHeader){
        return searchInputHeader.inputView;
    }

    public static ImageButton getDeleteButtonOf(EZListSearchInputHeader searchInputHeader){
        return searchInputHeader.deleteButton;
    }
}
