/*
 * Shows an image that shifts a little as the device tilts, driven by the accelerometer.
 * setImageDrawable scales the picture so it is wider than the view by twice offsetLimit, and
 * taller where its proportions allow, then sets a centred starting matrix; the scale type is
 * always forced to MATRIX so that matrix is used. The sensor listener is registered on attach and
 * removed on detach. Readings handled more than 100 ms apart are clamped and mapped to a target
 * offset, and a 500 ms animator moves the matrix there step by step while offsetX and offsetY
 * track the total shift.
 */
package com.videogo.user.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.videogo.privacy.PrivacyMethod;

/**
 * @Description: 加速器，获取加速度
 */

@SuppressLint({"AppCompatCustomView"})
public class SensorImageView extends android.widget.ImageView {

    SensorManager sensorManager;//传感器管理器
    Sensor accelerometer;//加速度传感器
    // 最大偏移
    private static int offsetLimit;
    // offsetX and offsetY hold the current matrix translation in view pixels, and sensor moves are
    // measured from them; offsetY leaves out overflowOffset, which stays fixed in the matrix.
    private float offsetX;
    private float offsetY;
    private SensorEventListener sensorListener;
    // An event is used only when more than 100 ms have passed since lastUpdateTime.
    private long lastEventTime;
    private long lastUpdateTime;

    // Vertical targets lie between -2*maxOverflow and 0. When hasOverflow is false the vertical
    // target is always 0, and overflowOffset is a fixed extra upward shift that centres very tall
    // images.
    private static float maxOverflow;
    private boolean hasOverflow = false;
    private float overflowOffset = 0;

    private int imageWidth;
    private int imageHeight;

    // Sensor events are ignored while this is true. It stays true after a null drawable, or when
    // the posted task finds no size to work with.
    private boolean isInitializing = false;

    public SensorImageView(Context context) {
        super(context);
        initSensor(context);
    }

    public SensorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSensor(context);
    }

    public SensorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSensor(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SensorImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initSensor(context);
    }


    // Registration happens only when the manager, the listener and the sensor are all present, so
    // a missing accelerometer simply leaves the image still.
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (sensorManager != null && sensorListener != null && accelerometer != null) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sensorManager != null && sensorListener != null && accelerometer != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        isInitializing = true;
        if (drawable != null) {
            // Posting defers the work until after the current message, when the view is more
            // likely measured. If the view's width or height is still 0, or the drawable has no
            // intrinsic size, no matrix is set.
            post(new Runnable() {
                @Override
                public void run() {
                    //由于优先设置 drawable，才设置的界面大小，这里直接修改本地的图像大小
                    imageWidth = drawable.getIntrinsicWidth();
                    imageHeight = drawable.getIntrinsicHeight();
                    int mWidth = getMeasuredWidth();
                    int mHeight = getMeasuredHeight();
                    if (imageHeight > 0 && imageWidth > 0 &&
                            mHeight != 0 && mWidth != 0) {
                        //直接加偏移值量进行缩放
                        float scaleW = ((float) (mWidth + offsetLimit * 2)) / imageWidth;
                        float scaleH = scaleW;
                        float realHeight = imageHeight * scaleW;
                        if (realHeight <= mHeight) {
                            // 实际高度小于显示区域高度，则直接铺满显示区域
                            overflowOffset = 0;
                            maxOverflow = 0;
                            hasOverflow = false;
                            // The image is stretched to the view height, so scaleH may differ from
                            // scaleW and the aspect ratio can change.
                            scaleH = ((float) mHeight) / imageHeight;
                        } else {
                            //如果高度超出范围,需要将超出高度，考虑上下偏移量
                            float overflowHeight = imageHeight * scaleH - mHeight;
                            // A small overflow is split evenly, so the image can move up to half
                            // of it each way.
                            if (overflowHeight < offsetLimit * 2) {
                                // 实际高度大于显示区域高度，但是相差不超过 offsetLimit*2, 只在上面或下面留出一半
                                maxOverflow = (imageHeight * scaleH - mHeight) / 2;
                                overflowOffset = 0;
                                hasOverflow = true;
                            } else {
                                // 实际高度大于显示区域高度，二者相差超过 offsetLimit*2
                                maxOverflow = offsetLimit;
                                // In the example, the overflow is 600, maxOverflow is 90 and
                                // overflowOffset is (600 - 180) / 2 = 210, which centres the
                                // image.
                                overflowOffset = (imageHeight * scaleH - mHeight - 2 * maxOverflow) / 2;
                                hasOverflow = true;
                            }
                        }
                        Matrix matrix = getImageMatrix();
                        if (matrix == null) {
                            matrix = new Matrix();
                        }
                        matrix.reset();
                        matrix.postScale(scaleW, scaleH);
                        // The start translation is (-offsetLimit, -maxOverflow - overflowOffset),
                        // which is (-90, -300) in the example.
                        matrix.postTranslate(-offsetLimit, -maxOverflow - overflowOffset);
                        offsetX = -offsetLimit;
                        offsetY = -maxOverflow;
                        setImageMatrix(matrix);
                        isInitializing = false;
                    }
                }
            });
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any requested scale type is replaced with MATRIX, because ImageView uses the image
        // matrix only in that mode.
        super.setScaleType(ScaleType.MATRIX);
    }

    private void initSensor(Context context) {
        // This is 30 dp rounded to pixels; at density 3 it gives 90. The field is static, so every
        // instance shares it.
        offsetLimit = (int) ((context.getResources().getDisplayMetrics().density * 30) + 0.5f);

        if (sensorManager == null) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorListener == null) {
            sensorListener = new SensorEventListener() {


                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
                        return;


                    lastEventTime = System.currentTimeMillis();
                    // lastEventTime is updated on every event, but only throttled events that
                    // arrive after initialization move the image.
                    if (lastEventTime - lastUpdateTime > 100 && !isInitializing) {
                        // values[0] and values[1] are the accelerations along the device's x and y
                        // axes in m/s², and tilting shifts part of gravity onto them.
                        float x = event.values[0];
                        float y = event.values[1];

                        animateOffset(x, y);

                        lastUpdateTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };

        }

        // The result may be null, and the attach and detach checks allow for that.
        accelerometer = PrivacyMethod.getDefaultSensor(sensorManager, Sensor.TYPE_ACCELEROMETER);//获取加速度传感器


    }

    // x in [-8, 8] maps to a target in [-2*offsetLimit, 0]. With offsetLimit 90: x = 1 or -1 gives
    // -90, x = 8 gives -180, x = -8 gives 0, and x = 4.5 gives -135.
    private float dampenOffsetX(float x) {
        if (x > 0) {
            return (offsetLimit * ((1 - x) / 7)) - offsetLimit;
        } else {
            return -offsetLimit * ((x + 8) / 7);
        }
    }

    // y = 1 or -1 gives -maxOverflow, y = 8 gives 0, and y = -8 gives -2*maxOverflow.
    private float dampenOffsetY(float y) {
        if (!hasOverflow) {
            return 0;
        }
        if (y > 0) {
            return ((y - 1) / 7 * maxOverflow) - maxOverflow;
        } else {
            return ((y + 1) / 7 * maxOverflow) - maxOverflow;
        }
    }

    private ValueAnimator offsetAnimator;

    private void animateOffset(float x, float y) {
        final Matrix matrix = getImageMatrix();
        if (matrix == null) {
            return;
        }

        // A device lying nearly flat produces no move.
        if (Math.abs(x) < 1 && Math.abs(y) < 1) {
            return;
        }

        // The move is also skipped when both axes exceed 8.
        if (Math.abs(y) > 8 && Math.abs(x) > 8) {
            return;
        }


        // Readings between 0 and 1 in size snap to 1 or -1, while an exact 0 stays 0 and maps to
        // -8/7 of offsetLimit on x.
        if (x > 0 && x < 1) {
            x = 1;
        } else if (x < 0 && x > -1) {
            x = -1;
        }
        if (y > 0 && y < 1) {
            y = 1;
        } else if (y < 0 && y > -1) {
            y = -1;
        }

        // Both axes are clamped to [-8, 8], the input range the dampen methods expect.
        if (x > 8) {
            x = 8;
        }
        if (x < -8) {
            x = -8;
        }
        if (y > 8) {
            y = 8;
        }
        if (y < -8) {
            y = -8;
        }

        x = dampenOffsetX(x);
        y = dampenOffsetY(y);

        // The deltas are taken from the offsets reached so far, so a partly finished previous
        // animation is carried on from where it stopped.
        final float finalDeltaX = x - offsetX;
        final float finalDeltaY = y - offsetY;

        // The running animation is cancelled first, so only one animator moves the matrix at a
        // time.
        if (offsetAnimator != null) {
            if (offsetAnimator.isRunning()) {
                offsetAnimator.cancel();
            }
            offsetAnimator = null;
        }
        offsetAnimator = new ValueAnimator();
        // The animation runs from 0 to 50 over 500 ms; value/50 is the fraction of the delta that
        // has been reached.
        offsetAnimator = ValueAnimator.ofFloat(0, 50);
        offsetAnimator.setDuration(500);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float startOffsetX = 0;
            private float startOffsetY = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Only the step since the last frame is applied. For a delta of -45, values 25
                // then 30 give totals of -22.5 and -27, so this frame adds -4.5, and the steps add
                // up to exactly the delta at 50.
                float newOffsetX = finalDeltaX * value / 50;
                float newOffsetY = finalDeltaY * value / 50;
                float offsetX = newOffsetX - startOffsetX;
                float offsetY = newOffsetY - startOffsetY;
                startOffsetX = newOffsetX;
                startOffsetY = newOffsetY;
                addOffsetX(offsetX);
                addOffsetY(offsetY);

                // postTranslate comes after the scale, so the step is in view pixels.
                translateMatrix(matrix, offsetX, offsetY);

                setImageMatrix(matrix);
                invalidate();
            }
        });
        offsetAnimator.start();
    }

    private void addOffsetX(float deltaX) {
        offsetX += deltaX;
    }

    private void addOffsetY(float deltaY) {
        offsetY += deltaY;
    }

    private void translateMatrix(Matrix matrix, float offsetX, float offsetY) {
        matrix.postTranslate(offsetX, offsetY);
    }

}
