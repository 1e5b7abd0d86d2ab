/*
 * Detects phone shakes from accelerometer readings. When a user is logged in and no feedback page
 * is open, it captures the app's top-most window as an image and routes the bytes to the feedback
 * page. One instance built on the application context is shared; resume registers it with the
 * sensor service and pause removes it, so the two are meant to be called as a pair.
 * onSensorChanged keeps the previous readings and timestamps in instance fields, counts fast
 * movements, and after three calls sendShakeScreenshot. The capture reads the window manager's
 * internal view list by reflection, draws a root view into a bitmap, shrinks it and encodes it.
 */
package com.videogo.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.xrouter.navigator.MainNavigator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 摇一摇Helper，这是一个单例类
 * 类的主要功能：
 * 1.利用系统服务，监控手机摇动。
 * 2.根据参数，判断是否要启动反馈界面
 * 3.实现屏幕截图
 */
public class ShakeHelper implements SensorEventListener {

    public SensorManager sensorManager;

    /**
     * Previous acceleration components; -1 until the first reading arrives.
     */
    public float lastX = -1.0f, lastY = -1.0f, lastZ = -1.0f;

    /**
     * Time in milliseconds of the last accepted reading; 0 at first, so the first interval is huge
     * and its speed is near zero.
     */
    public long lastSensorTime;

    public static ShakeHelper instance;

    /**
     * Shared with ShakeActivity: true means no feedback page is open, and only then is a
     * screenshot sent.
     */
    public static boolean isShakeActivityDestory = true;

    public Context context;

    /**
     * Time of the last fast movement; shakeCount resets when more than 500 ms pass without one.
     */
    public long lastMoveTime;
    public int shakeCount = 0;

    /**
     * Time of the last screenshot sent; another needs more than 1000 ms since then.
     */
    public long lastShakeTime;

    /**
     * Screen size read during the last capture, used to spot windows smaller than the screen and
     * as the scaling target.
     */
    public int screenWidth;
    public int screenHeight;

    public ShakeHelper(Context context) {
        this.context = context;
    }

    /**
     * 获取目标的单例实例
     */
    public static ShakeHelper getInstance(Context mContext) {
        if (instance == null) {
            synchronized (ShakeHelper.class) {
                if (instance == null) {
                    // Keeps the application context, since the instance outlives any single
                    // Activity.
                    instance = new ShakeHelper(mContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Shrinks both sides by the factor (c³-1)/c³ with integer division when the bitmap holds more
     * than 50 KB, and returns the bitmap after at most one shrink. With c=2, 540x960 becomes
     * 472x840 (540*7/8=472, 960*7/8=840).
     */
    public final Bitmap scaleDownBitmap(Bitmap photo, int coefficient) {
        if (photo.getByteCount() > 50 * 1024) {
            int width = photo.getWidth();
            int height = photo.getHeight();
            photo = Bitmap.createScaledBitmap(photo, width * (coefficient * coefficient * coefficient - 1)
                            / (coefficient * coefficient * coefficient),
                    height * (coefficient * coefficient * coefficient - 1)
                            / (coefficient * coefficient * coefficient), true);
            scaleDownBitmap(photo, coefficient);
        }
        return photo;
    }

    @SuppressWarnings("unchecked")
    public final ArrayList<View> getWindowManagerImplViews() {
        ArrayList<View> viewList = null;
        String className = "android.view.WindowManagerImpl";
        try {
            Field views = LocalInfo.viewsField;
            Field sWindowManager = LocalInfo.instanceField;
            if (views == null || sWindowManager == null) {
                Class<?> wmImplClass = Class.forName(className);
                views = wmImplClass.getDeclaredField("mViews");
                sWindowManager = wmImplClass.getDeclaredField("sWindowManager");
                LocalInfo.viewsField = views;
                LocalInfo.instanceField = sWindowManager;
                LogUtil.infoLog("ShakeHelper", "16采用反射截屏");
            }
            views.setAccessible(true);
            sWindowManager.setAccessible(true);
            // The instance field is static, so get(null) returns the shared window manager object
            // whose view list is read next.
            Object sGlobal = sWindowManager.get(null);
            viewList = (ArrayList<View>) views.get(sGlobal);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return viewList;

    }

    @SuppressWarnings("unchecked")
    public final ArrayList<View> getWindowManagerGlobalViews() {
        ArrayList<View> viewList = null;
        String className = "android.view.WindowManagerGlobal";
        try {
            Field views = LocalInfo.viewsField;
            Field sDefaultWindowManager = LocalInfo.instanceField;
            if (views == null || sDefaultWindowManager == null) {
                Class<?> wmImplClass = Class.forName(className);
                views = wmImplClass.getDeclaredField("mViews");
                sDefaultWindowManager = wmImplClass.getDeclaredField("sDefaultWindowManager");
                LocalInfo.viewsField = views;
                LocalInfo.instanceField = sDefaultWindowManager;
                LogUtil.infoLog("ShakeHelper", "17采用反射截屏");
            }
            views.setAccessible(true);
            sDefaultWindowManager.setAccessible(true);
            Object sGlobal = sDefaultWindowManager.get(null);
            viewList = (ArrayList<View>) views.get(sGlobal);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return viewList;
    }

    /**
     * 发送截屏进行反馈
     */
    public final void sendShakeScreenshot() {
        try {
            Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
            if (LocalInfo.getInstance().getIsLogin()
                    && isShakeActivityDestory && currentActivity != null) {
                byte[] img = screenshot(currentActivity);
                if (img != null) {
                    XRouter.getRouter().create(MainNavigator.class).toShakeActivity(img);
                }
            }
        } catch (Exception e) {
            CommonUtils.showToast(context, e.getMessage());
        }
    }

    /*
     * 获取 当前页面最上面一层的view的bitmap
     */
    public final Bitmap getTopViewBitmap(ArrayList<View> views) {
        Bitmap bitmap = null;
        if (null != views && views.size() > 0) {
            int count = views.size();
            View rootView = views.get(count - 1);
            LogUtil.infoLog("ShakeHelper", screenWidth + ":" + rootView.getWidth());
            if (count > 1 && (screenWidth > rootView.getWidth()
                    || screenHeight > rootView.getHeight())) {
                int index = count - 2;
                rootView = views.get(index);
            }
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            Bitmap temp = rootView.getDrawingCache();
            if (temp != null) {
                // Copies the cache, because destroyDrawingCache below frees the cached bitmap.
                bitmap = Bitmap.createBitmap(temp);
            }
            rootView.destroyDrawingCache();
        }
        return bitmap;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        LogUtil.infoLog("ShakeHelper", "accuracy:" + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Ignores readings from any other sensor type.
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;
        long currentTime = System.currentTimeMillis();

        // Three fast movements count as a shake only if each follows the previous within 500 ms.
        if (currentTime - lastMoveTime > 500) {
            shakeCount = 0;
        }
        // Accepts at most one reading per 100 ms, which also keeps the interval used as a divisor
        // above 100.
        if (currentTime - lastSensorTime <= 100)
            return;

        long interval = currentTime - lastSensorTime;
        lastSensorTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The change in the sum of the three axes per elapsed millisecond, scaled by 10000. For
        // example, a jump of 15 over 120 ms gives 15/120*10000=1250, which counts as fast.
        float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / interval * 10000;

        if (speed > 1000) {
            shakeCount += 1;
            // Besides three fast movements, this needs more than 1000 ms since the last
            // screenshot; until then the count keeps growing.
            if (shakeCount >= 3 && currentTime - lastShakeTime > 1000) {
                lastShakeTime = currentTime;
                shakeCount = 0;
                sendShakeScreenshot();
            }
            lastMoveTime = currentTime;
        }
        lastSensorTime = currentTime;
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    /**
     * Unregisters the listener and clears sensorManager so resume fetches it again; a second call
     * does nothing.
     */
    public void pause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(ShakeHelper.this);
            sensorManager = null;
        }
    }

    /**
     * Throws when the device has no sensor service. If registration reports failure, the listener
     * is removed again.
     */
    public void resume() {
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            throw new UnsupportedOperationException("Sensors not supported");
        }
        boolean supported = sensorManager.registerListener(ShakeHelper.this,
                PrivacyMethod.getDefaultSensor(sensorManager, Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        if (!supported) {
            sensorManager.unregisterListener(ShakeHelper.this);
        }
    }

    /**
     * 截屏,不需要读写存储权限
     */
    public byte[] screenCapture(Activity pActivity) {
        byte[] bt_bm = null;
        ArrayList<View> views = null;
        // API 16 keeps the views in WindowManagerImpl and later versions in WindowManagerGlobal.
        // Below 16 the list stays null, so the result is null.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            views = getWindowManagerImplViews();
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            views = getWindowManagerGlobalViews();
        }

        try {
            WindowManager windowManager = pActivity.getWindowManager();
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bitmap bitmap = getTopViewBitmap(views);
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);
                ByteArrayOutputStream bt_out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bt_out);
                bt_bm = bt_out.toByteArray();
                bt_out.close();
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bt_bm;
    }

    /**
     * 截屏,不需要读写存储权限
     */
    public byte[] screenshot(Activity pActivity) {
        byte[] bt_bm = null;
        ArrayList<View> views = null;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            views = getWindowManagerImplViews();
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            views = getWindowManagerGlobalViews();
        }

        try {
            WindowManager windowManager = pActivity.getWindowManager();
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bitmap bitmap = getTopViewBitmap(views);
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth / 2, screenHeight / 2, true);
                bitmap = scaleDownBitmap(bitmap, 2);
                ByteArrayOutputStream bt_out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bt_out);
                bt_bm = bt_out.toByteArray();
                bt_out.close();
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bt_bm;
    }

}
