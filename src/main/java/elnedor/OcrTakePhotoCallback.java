/*
 * Receives the camera's captured picture, keeps the full bitmap on the activity, then crops it to
 * the rectangle drawn by the mask view and scales the crop. The rectangle is turned from mask-view
 * pixels into fractions of the mask's width and height before it is passed to MiscUtil.cropBitmap.
 */
package elnedor;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.dtf.face.camera.ICameraTakePicture;
import com.dtf.face.ocr.R;
import com.dtf.face.ocr.ui.OcrTakePhotoActivity;
import com.dtf.face.ocr.ui.widget.RectMaskView;
import com.dtf.face.utils.MiscUtil;

public class OcrTakePhotoCallback implements ICameraTakePicture {

    public final OcrTakePhotoActivity activity;

    public OcrTakePhotoCallback(OcrTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakenPicture(Bitmap bitmap) {
        // Must come before the crop, because the crop below reads activity.b rather than the
        // bitmap parameter.
        activity.b = bitmap;
        activity.a(true);

        RectMaskView rectMaskView = (RectMaskView) activity.findViewById(R.id.ocr_take_photo_rect_mask);
        int maskWidth = rectMaskView.getWidth();
        int maskHeight = rectMaskView.getHeight();
        // The int casts drop the fractional part of each float, so a left edge of 100.7 becomes
        // 100.
        int rectLeft = (int) rectMaskView.getRectLeft();
        int rectTop = (int) rectMaskView.getRectTop();
        int rectWidth = (int) rectMaskView.getRectWidth();
        int rectHeight = (int) rectMaskView.getRectHeigth();

        // Mask rectangle as fractions of the mask view's size
        RectF rectF = new RectF();
        // Example: left 100 and width 800 on a 1000-wide mask give left 0.1 and right 0.1 + 0.8 =
        // 0.9.
        rectF.left = 1f * rectLeft / maskWidth;
        rectF.top = 1f * rectTop / maskHeight;
        rectF.right = rectF.left + 1f * rectWidth / maskWidth;
        rectF.bottom = rectF.top + 1f * rectHeight / maskHeight;
        Bitmap cropBitmap = MiscUtil.cropBitmap(activity.b, rectF);
        // b keeps the uncropped picture, and c gets the cropped and scaled copy.
        activity.c = MiscUtil.scaleBitmap(cropBitmap, 800);
    }
}
