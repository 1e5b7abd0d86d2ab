/*
 * Shows a feedback page with a screenshot passed in as encoded image bytes, a text box, a
 * pre-checked screenshot option and send, cancel, contact and help buttons. onCreate runs four
 * steps in a fixed order: it looks up the views, reads the image bytes from the intent, fills in
 * the text and image, then attaches listeners. The static flag ShakeHelper.isShakeActivityDestory
 * is shared with the shake detector. It is cleared when this page reads its extras and set again
 * in onDestroy, so no second page is launched while this one exists. Clicks are routed to onClick,
 * which does nothing.
 */
package com.videogo.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.R;
import com.videogo.util.CommonUtils;
import com.videogo.util.LogUtil;

@Route(path = "/main/ShakeActivity", extras = 5)
public class ShakeActivity extends Activity implements View.OnClickListener {

    public TextView mTitle;
    public TextView mSend;
    public TextView mCancel;
    public EditText mFeedbackEdit;
    public RadioButton mRadioButton;
    public ImageView mImageView;
    public Bitmap mBitmap;
    /**
     * Encoded image bytes taken from the intent; null when the extra is absent, in which case no
     * screenshot is shown.
     */
    public byte[] mBitmapByte;
    public TextView mContactUs;
    public TextView mHelp;

    public int clickCount = 0;

    public final void initViews() {
        // The layout must be set before the lookups below, or findViewById finds nothing and every
        // field stays null.
        setContentView(R.layout.shake_feedback_page);
        mTitle = findViewById(R.id.shake_title);
        mSend = findViewById(R.id.shake_send);
        mCancel = findViewById(R.id.shake_cancel);
        mFeedbackEdit = findViewById(R.id.shake_feedback_edit);
        mRadioButton = findViewById(R.id.shake_screenshot_check);
        mImageView = findViewById(R.id.shake_screenshot);
        mContactUs = findViewById(R.id.shake_contact_us);
        mHelp = findViewById(R.id.shake_help);
    }

    /**
     * 从intent中读取参数
     */
    public final void readIntentExtras() {
        // Marks the page as open first, so a shake arriving while the page is up does not start
        // another copy.
        ShakeHelper.isShakeActivityDestory = false;
        // getByteArrayExtra returns null when the key is missing.
        mBitmapByte = getIntent().getByteArrayExtra("com.oblatix.talvitro.EXTRA_SHAKE_SCREEN_BITMAPBYTE");
    }

    /**
     * 初始化view
     */
    public final void populateViews() {
        mTitle.setText(getString(R.string.feedback_problem));
        mCancel.setText(getString(R.string.cancle));
        mSend.setText(getString(R.string.send));

        // BitmapFactory returns null for bytes it cannot decode, which leaves the image view
        // empty.
        if (mBitmapByte != null) {
            mBitmap = BitmapFactory.decodeByteArray(mBitmapByte, 0, mBitmapByte.length);
            mImageView.setImageBitmap(mBitmap);
        }
        mRadioButton.setChecked(true);
    }

    /**
     * 绑定事件
     */
    public final void bindListeners() {
        mSend.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mContactUs.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mFeedbackEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // This only warns and does not cut the text, so each further edit at 200 or more
                // characters shows the toast again.
                if (!TextUtils.isEmpty(s) && s.length() >= 200) {
                    CommonUtils.showToast(ShakeActivity.this, getString(R.string.max_textnum_200));
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /*
     * 隐藏输入法
     */
    public void hideInputMethod() {
        // The keyboard is hidden through the focused view's window token; with no focused view,
        // nothing happens.
        View focus = getCurrentFocus();
        if (focus != null && focus.getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readIntentExtras();
        populateViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.infoLog("RootActivity", "ShakeActivity destroy");
        // Lets the shake detector open a feedback page again once this one is gone.
        ShakeHelper.isShakeActivityDestory = true;
    }

    @Override
    public void onPause() {
        // Hides the keyboard each time the page leaves the foreground.
        hideInputMethod();
        super.onPause();
        LogUtil.infoLog("RootActivity", "ShakeActivity pause");
    }

}
