package com.dtf.face.ocr.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dtf.face.ocr.R;
import com.dtf.face.ocr.ui.widget.RectMaskView;

/**
 * Stand-in for the identity-verification SDK's ID-card photo screen (not served; a verification
 * service is not rebuilt): a mask over the frame, the photo taken (b) and its crop (c).
 */
public class OcrTakePhotoActivity extends Activity {
    /** The frame taken. */
    public android.graphics.Bitmap b;
    /** The scaled crop of the mask's rectangle. */
    public android.graphics.Bitmap c;
    /** Whether a photo is shown for confirmation. */
    public boolean taken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RectMaskView mask = new RectMaskView(this);
        mask.setId(R.id.ocr_take_photo_rect_mask);
        FrameLayout root = new FrameLayout(this);
        root.addView(mask);
        setContentView(root);
    }

    /** Shows (true) or leaves the taken photo's confirmation. */
    public void a(boolean taken) {
        this.taken = taken;
    }
}
