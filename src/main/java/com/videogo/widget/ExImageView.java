/*
 * Clips an ImageView's content to an oval (shape 0), a rounded rectangle with the given radius
 * (shape 1) or the alpha of a template drawable (shape 2). onDraw renders the normal image into
 * the off-screen contentBitmap and draws the shape into maskBitmap. It then draws the content over
 * the mask with SRC_IN, so only pixels inside the shape remain, and copies the result to the
 * screen. onMeasure sets the padded bounds, recreates the two bitmaps and, when fixed is set,
 * sizes the view to the drawable's aspect ratio. The bitmaps exist only after a measure pass.
 */
package com.videogo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.oblatix.library.view.R;

/**
 * 自定义形状ImageView.
 */
@SuppressLint("AppCompatCustomView")
public class ExImageView extends ImageView {

    // 形状
    public int shape;

    // 半径
    public float radius;

    // 按比例
    public boolean fixed;

    // 形状模板
    public Drawable template;

    // 矩形
    public Rect bounds;
    public RectF boundsF;

    // 画笔
    public Paint paint;

    public PorterDuffXfermode xfermode;

    /**
     * Sized in onMeasure to the measured size, capped at the screen size; the two canvases below
     * draw into them.
     */
    public Bitmap contentBitmap;
    public Bitmap maskBitmap;
    public Canvas contentCanvas;
    public Canvas maskCanvas;

    public ExImageView(Context context) {
        this(context, null);
    }

    public ExImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExImageView, defStyleAttr, 0);
        shape = typedArray.getInt(R.styleable.ExImageView_shape, 0);
        radius = typedArray.getDimension(R.styleable.ExImageView_radius, 0);
        fixed = typedArray.getBoolean(R.styleable.ExImageView_fixed, false);
        // The template is read only for shape 2, so for other shapes it stays null.
        if (shape == 2) {
            template = typedArray.getDrawable(R.styleable.ExImageView_template);
        }
        typedArray.recycle();

        if (fixed) {
            setScaleType(ScaleType.FIT_XY);
        }
        bounds = new Rect();
        boundsF = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        contentCanvas = new Canvas();
        maskCanvas = new Canvas();

        // SRC_IN keeps source pixels only where the destination already has alpha, which turns the
        // drawn shape into a mask.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both bitmaps are reused on every frame, so they are cleared to transparent before
        // drawing.
        contentCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        super.onDraw(contentCanvas);

        // The shape is drawn with no transfer mode; only its alpha matters for the mask.
        paint.setXfermode(null);
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (shape == 0) {
            maskCanvas.drawOval(boundsF, paint);
        } else if (shape == 1) {
            maskCanvas.drawRoundRect(boundsF, radius, radius, paint);
        } else if (shape == 2) {
            template.setBounds(bounds);
            template.draw(maskCanvas);
        }
        paint.setXfermode(xfermode);
        maskCanvas.drawBitmap(contentBitmap, bounds, bounds, paint);

        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read before super.onMeasure, these hold the previous pass's result and decide below
        // whether the bitmaps must be recreated.
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fixed && getDrawable() != null) {
            Drawable drawable = getDrawable();
            // Landscape example: a 400x200 drawable in a view measured 300 wide gives ratio 0.5
            // and height 150. If the minimum height is 200, the width becomes 200 / 0.5 = 400,
            // capped by the maximum width.
            if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight()) {
                //横图
                float ratio = (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth();
                // getMaxWidth and getMaxHeight exist only above API 15, so older releases use the
                // measured size alone.
                int height = (int) (ratio * (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? Math.min(getMeasuredWidth(), getMaxWidth()) : getMeasuredWidth()));
                if (height > getSuggestedMinimumHeight()) {
                    setMeasuredDimension(getMeasuredWidth(), height);
                } else {
                    int width = (int) (getSuggestedMinimumHeight() / ratio);
                    setMeasuredDimension(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? Math.min(width, getMaxWidth()) : width, getSuggestedMinimumHeight());
                }
            } else {
                //竖图
                float ratio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                // Square drawables also take this branch, where the width follows the measured
                // height.
                int width = (int) (ratio * (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? Math.min(getMeasuredHeight(), getMaxHeight()) : getMeasuredHeight()));
                if (width > getSuggestedMinimumWidth()) {
                    setMeasuredDimension(width, getMeasuredHeight());
                } else {
                    int height = (int) (getSuggestedMinimumWidth() / ratio);
                    height = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? Math.min(height, getMaxHeight()) : height;
                    setMeasuredDimension(getSuggestedMinimumWidth(), height);
                }
            }
        }

        bounds.set(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());
        boundsF.set(bounds);

        int widthNew = Math.min(getMeasuredWidth(), getResources().getDisplayMetrics().widthPixels);
        int heightNew = Math.min(getMeasuredHeight(), getResources().getDisplayMetrics().heightPixels);
        // The bitmaps are recreated only when the size differs from the previous pass and neither
        // side is zero.
        if ((widthSize != widthNew || heightSize != heightNew) && widthNew != 0 && heightNew != 0) {
            contentBitmap = Bitmap.createBitmap(widthNew, heightNew, Bitmap.Config.ARGB_8888);
            maskBitmap = Bitmap.createBitmap(widthNew, heightNew, Bitmap.Config.ARGB_8888);
            contentCanvas.setBitmap(contentBitmap);
            maskCanvas.setBitmap(maskBitmap);
        }
    }

}
