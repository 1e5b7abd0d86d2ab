/*
 * A bottom-anchored input dialog collects short text and an optional image attachment, and can
 * offer an emoji panel that trades places with the soft keyboard. The constructor only stores
 * limits and sets up the window; the views are looked up and wired in onCreate, so methods that
 * touch views work only after the dialog has been created. Each onStart re-checks the image file
 * and recomputes the confirm button. A layout size listener and showEmojiInput share the
 * emojiRequested and keyboardHidden flags to decide when the emoji panel appears and how tall it
 * is.
 */
package com.videogo.user.wish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.videogo.emoji.EmojiListLayout;
import com.videogo.user.R;
import com.videogo.util.BitmapUtil;
import com.videogo.util.CommonUtils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.ExLinearLayout;

import java.io.File;

/**
 * 输入框弹出框
 */
public class CommonInputDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    public EditText inputEdit;
    public ImageView imageView;
    public Button confirmButton;
    public OnClickListener clickListener;
    public View outerView;
    public ExLinearLayout layoutRoot;
    public InputMethodManager inputMethodManager;
    public EmojiListLayout emojiLayout;
    public CompoundButton emojiSwitch;
    /**
     * Set by the size listener: true after a size change that took the hiding branch, false after
     * one that took the showing branch.
     */
    public boolean keyboardHidden;
    
    /**
     * Optional attachment; onStart and the delete key clear it. While it is set, the confirm
     * button is enabled even when the text is blank.
     */
    public File imageFile;
    
    /**
     * Set by showEmojiInput and cleared at the end of every size callback, so a request applies
     * only to the next size change.
     */
    public boolean emojiRequested;
    
    public Activity activity;

    /**
     * Visual line limit that the text watcher enforces unless maxLineDisabled is set.
     */
    public final int maxLineCount = 15;
    
    /**
     * Read once in setupListeners to build the length filter, so changing it after creation does
     * not change the filter.
     */
    public int maxLength = 50;
    
    public boolean singleLine = false;
    
    public boolean showEmojiSwitch = false;
    
    public boolean maxLineDisabled = false;
    
    /**
     * Callbacks for taps on the attached image, which receives the file path, and on the confirm
     * button.
     */
    public interface OnClickListener {

        public void onImageClick(View v, String filePath);

        public void onConfirmClick(View v);
    }

    public CommonInputDialog(Activity activity, int maxLength, boolean singleLine) {
        this(activity, maxLength, singleLine, false);
    }
    
    /**
     * The ADJUST_RESIZE soft input mode lets the window resize when the keyboard opens or closes,
     * and the size listener in setupListeners reacts to those resizes.
     */
    public CommonInputDialog(Activity activity, int maxLength, boolean singleLine, boolean showEmojiSwitch) {
        super(activity, R.style.BottomDialog_Fullscreen);
        this.activity = activity;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        this.maxLength = maxLength;
        this.showEmojiSwitch = showEmojiSwitch;
        this.singleLine = singleLine;
    }

    public void show(File imgFile) {
        // Stored before super.show() so that onStart, which runs during showing, sees the new
        // file.
        this.imageFile = imgFile;
        super.show();
    }

    @Override
    public void show() {
        // A plain show() always clears any earlier attachment.
        show(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblatix_user_common_input_dialog);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        initViews();
        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A file that is null, missing or not a regular file is dropped, so getImageFile returns
        // null afterwards.
        if (this.imageFile == null || !this.imageFile.exists() || !this.imageFile.isFile()) {
            imageFile = null;
            imageView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The bitmap is decoded at the image view's layout size rather than at full
            // resolution.
            imageView.setImageBitmap(BitmapUtil.getBitmapFromFile(imageFile, params.width, params.height));
            imageView.setVisibility(View.VISIBLE);
        }
        // Confirm is enabled when there is an image or text that is not blank after trim. For
        // example, three spaces and no image leave it disabled.
        confirmButton.setEnabled(imageFile != null || !TextUtils.isEmpty(inputEdit.getText().toString().trim()));
        emojiSwitch.setChecked(false);
    }

    /**
     * Inserts the view at index 1 of the root layout, right after its first child. The caller's
     * params object is changed in place.
     */
    public void addExtraView(View view, LinearLayout.LayoutParams params) {
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // A weight of 0 keeps the extra view at its own height.
        params.weight = 0;
        layoutRoot.addView(view, 1, params);
    }

    public File getImageFile() {
        return imageFile;
    }

    public Editable getInputText() {
        return inputEdit.getText();
    }

    public void hideSoftInput() {
        // Does nothing when no view in the dialog has focus.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes away, while the focused view's window
        // token is still valid.
        hideSoftInput();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image) {
            if (clickListener != null) {
                clickListener.onImageClick(v, imageFile.getPath());
            }
        } else if (id == R.id.emoji_switch) {
            // A checked switch means the emoji panel is wanted; an unchecked one brings the
            // keyboard back.
            if(emojiSwitch.isChecked()) {
                // 打开emoji表情输入
                showEmojiInput();
            } else {
                showSoftInput();
            }
        } else if (id == R.id.confirm_button) {
            if (clickListener != null) {
                clickListener.onConfirmClick(v);
            }
        }
    }

    public void setConfirmButtonText(CharSequence text) {
        confirmButton.setText(text);
    }

    public void setImageFile(File file) {
        // Only stores the file. The image view and confirm button change at the next onStart.
        this.imageFile = file;
    }

    public void setInputHintText(CharSequence hint) {
        inputEdit.setHint(hint);
    }
    
    public void setInputText(CharSequence text) {
        inputEdit.setText(text);
        // Moves the caret to the end of the new text.
        inputEdit.setSelection(inputEdit.getText().length());
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the outer area is consumed, and the dialog is cancelled when the finger
        // lifts. Cancelling goes through dismiss, which also hides the keyboard.
        if(v.getId()==R.id.outer) {
            if(MotionEvent.ACTION_UP==event.getAction()) {
                cancel();
            }
            return true;
        }
        return false;
    }

    public final void initViews() {
        layoutRoot = (ExLinearLayout) findViewById(R.id.layout);
        outerView = findViewById(R.id.outer);
        imageView = (ImageView) findViewById(R.id.image);
        inputEdit = (EditText) findViewById(R.id.input);
        emojiSwitch = (CheckTextButton) findViewById(R.id.emoji_switch);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        emojiLayout = (EmojiListLayout) findViewById(R.id.emoji_layout);
    }

    public final void setupListeners() {
        layoutRoot.setOnSizeChangeListener(new ExLinearLayout.OnSizeChangeListener() {
            private int lastHeight;
            // A threshold of 100dp, converted to pixels, used in the first branch below.
            private int minHeight = CommonUtils.dip2px(getContext(), 100);
            
            @Override
            public void onSizeChanged(int w, int h) {
                int last =lastHeight;
                
                // Trace, with lastHeight starting at 0: a call (1000, 0) takes this branch and
                // stores 1000. A later call (1000, 600) matches the second branch and sizes the
                // emoji panel to 400. A call (600, 1000) where 1000 - 600 is at least the
                // threshold falls through to the last branch.
                if(h == last && (h == 0 || h - w < minHeight)) {
                    lastHeight = w;
                } else if(w == last) {
                    // 软键盘弹出
                    if(emojiRequested) {
                        // The panel height is the absolute difference of the two arguments, so it
                        // matches the size change that triggered this call.
                        emojiLayout.setLayoutHeight(Math.abs(w - h));
                        emojiLayout.setVisibility(View.VISIBLE);
                        emojiSwitch.setChecked(true);
                    } else {
                        emojiSwitch.setChecked(true);
                    }
                    keyboardHidden = false;
                } else {
                    // 软键盘隐藏
                    emojiLayout.setVisibility(View.GONE);
                    emojiSwitch.setChecked(false);
                    keyboardHidden = true;
                }
                emojiRequested = false;
            }
        });

        // LengthFilter counts chars, so characters outside the BMP, such as most emoji, use two of
        // the maxLength slots.
        inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(imageFile != null || !TextUtils.isEmpty(s.toString().trim()));
                // The toast fires on every edit while the length is at the limit. For example,
                // with maxLength 50 it appears when the 50th char is typed.
                if (s.length() >= maxLength) {
                    CommonUtils.showToast(CommonInputDialog.this.getContext(), CommonInputDialog.this.getContext().getString(R.string.input_maxlength_prompt, maxLength), 0);
                }
                //在setMaxLength的基础上防止多行时连续换行输入无限制问题
                int currentLineCount = inputEdit.getLineCount();
                // getLineCount counts laid-out lines, so wrapped lines count toward the limit as
                // well as newlines.
                if(!maxLineDisabled && currentLineCount > maxLineCount) {
                    String content = s.toString();
                    String newContent;
                    int currentSelStart = inputEdit.getSelectionStart();
                    int currentSelEnd = inputEdit.getSelectionEnd();
                    // With a collapsed caret inside the text, the char just before the caret is
                    // removed. For example, a caret at 10 in 40 chars removes index 9. Otherwise
                    // the last char is removed.
                    if(currentSelStart == currentSelEnd && currentSelStart < content.length() && currentSelStart >= 1) {
                        // 光标移到内容中时，保持光标移动前后单步回退
                        newContent = content.substring(0, currentSelStart - 1) + content.substring(currentSelStart);
                    } else {
                        // 否则 单步回退
                        newContent = content.substring(0, s.length() - 1);
                    }
                    // 阻截重复设置值
                    if(TextUtils.equals(inputEdit.getText(), newContent)) {
                        return;
                    }
                    // setText triggers this watcher again. The equality check above stops a
                    // repeat, and another trim happens only if the text is still over the limit.
                    inputEdit.setText(newContent);
                    //修改文本内容后，光标默认不会自动跟到最后
                    inputEdit.setSelection(inputEdit.getText().length());
                }
            }
        });

        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on empty text removes the attachment, and the event is consumed so
                // nothing else handles that key press.
                if ((keyCode == KeyEvent.KEYCODE_DEL) && (imageFile != null)
                        && TextUtils.isEmpty(inputEdit.getText())) {
                    imageFile = null;
                    imageView.setVisibility(View.GONE);

                    confirmButton.setEnabled(imageFile != null
                            || !TextUtils.isEmpty(inputEdit.getText().toString().trim()));

                    return true;
                }
                return false;
            }
        });

        // Applied after the length filter has been set.
        inputEdit.setSingleLine(singleLine);
        
        confirmButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        outerView.setOnTouchListener(this);
        // Without the flag the switch gets no click listener, and its visibility stays as the
        // layout defines it.
        if(showEmojiSwitch){
            emojiSwitch.setOnClickListener(this);
            emojiLayout.setEditText(inputEdit);
            emojiSwitch.setVisibility(View.VISIBLE);
        }
    }
    
    public void setMaxLineDisable(boolean disable){
        // The text watcher reads this flag on every change, so it can be toggled at any time.
        this.maxLineDisabled = disable;
    }
    
    public boolean isMaxLineDisable(){
        return this.maxLineDisabled;
    }

    public void showEmojiInput() {
        // If the keyboard is currently up, the panel is shown at once. Hiding the keyboard then
        // causes a size change, and the size listener handles it with this request flag set.
        emojiRequested = true;
        // 软键盘未隐藏时直接显示emoji
        if(!keyboardHidden) {
            emojiLayout.setVisibility(View.VISIBLE);
        }
        // 隐藏软键盘
        hideSoftInput();
    }
    
    public void showSoftInput() {
        
        // Posting runs the focus request and keyboard call from the view's message queue, after
        // the current event has been handled.
        inputEdit.post(new Runnable() {
            @Override
            public void run() {
                inputEdit.requestFocus();
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
