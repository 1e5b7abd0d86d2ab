package com.veltatix.video.myvideo.activity.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.base.utils.ImageUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.myvideo.activity.iview.CustomStickerView;

import java.io.File;

/**
 * Makes a custom sticker from a picture: sizes the picture's view to fit a box, and cuts out the
 * part that the crop frame marks (as a circle when asked), saved as a PNG.
 */
public class CustomStickerPresenter extends Presenter<CustomStickerView> {
    private static final String STICKER_DIRECTORY = "customSticker";

    /**
     * Gives the image view the picture's shape, as large as fits in maxWidth by maxHeight.
     */
    public void setStickerImageSize(int maxWidth, int maxHeight, String picturePath, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        float scale = Math.min((float) maxWidth / options.outWidth, (float) maxHeight / options.outHeight);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = Math.round(options.outWidth * scale);
        layoutParams.height = Math.round(options.outHeight * scale);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Cuts the crop frame's part out of the picture shown viewWidth by viewHeight and saves it;
     * returns the file's path, or null when the picture can't be read or the part is empty.
     */
    public String createAndSaveBitmap(String picturePath, int viewWidth, int viewHeight, RectF clipRect, boolean circle) {
        Bitmap picture = BitmapFactory.decodeFile(picturePath);
        if (picture == null || clipRect == null || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        float scaleX = (float) picture.getWidth() / viewWidth;
        float scaleY = (float) picture.getHeight() / viewHeight;
        Rect source = new Rect(Math.max(0, Math.round(clipRect.left * scaleX)), Math.max(0, Math.round(clipRect.top * scaleY)),
                Math.min(picture.getWidth(), Math.round(clipRect.right * scaleX)),
                Math.min(picture.getHeight(), Math.round(clipRect.bottom * scaleY)));
        if (source.width() <= 0 || source.height() <= 0) {
            return null;
        }
        Bitmap sticker = Bitmap.createBitmap(source.width(), source.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sticker);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF target = new RectF(0, 0, source.width(), source.height());
        if (circle) {
            canvas.drawOval(target, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(picture, source, target, paint);
        File file = new File(new File(Utils.getApp().getFilesDir(), STICKER_DIRECTORY), System.currentTimeMillis() + ".png");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            LogUtils.e("can't make " + parent);
            return null;
        }
        return ImageUtils.save(sticker, file, Bitmap.CompressFormat.PNG) ? file.getAbsolutePath() : null;
    }
}
