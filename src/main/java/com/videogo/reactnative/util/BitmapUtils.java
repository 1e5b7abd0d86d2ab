/*
 * Holds bitmap helpers: frame collection for a GIF, blocking download of an image URL, and scaling
 * to a fixed size. createGifImage posts to the main thread, then runs a deferred Observable on the
 * long thread pool. That Observable orders the frames by their numeric keys, reads the size of the
 * first frame it meets, and emits a name. The name is observed on the main thread, where the wait
 * dialog is dismissed and the listener is called only for a non-empty name.
 */
package com.videogo.reactnative.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.videogo.privacy.PrivacyMethod;
import com.videogo.reactnative.Loger;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 图片处理工具类
 */

public class BitmapUtils {
    public static final String TAG = "BitmapUtils";

    public static void createGifImage(final Context context, final Map<String, Bitmap> bitmapMap, final OnCreateGifListener gifListener) {
        // Posting to the main looper makes the subscription start from the main thread;
        // subscribeOn still moves the frame work onto the pool.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Observable.defer(new Callable<ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> call() {
                        Bitmap[] sourceBitmap = new Bitmap[bitmapMap.size()];
                        int bw = 0;
                        int bh = 0;
                        try {
                            // 获取gif图中所有图片的宽和高
                            Set<Map.Entry<String, Bitmap>> set = bitmapMap.entrySet();
                            Iterator iterator = set.iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, Bitmap> entry = (Map.Entry<String, Bitmap>) iterator.next();
                                String key = entry.getKey();
                                Bitmap bm = bitmapMap.get(key);
                                // Keys must be decimal strings "1" to "n" for n frames; map key
                                // "3" lands in index 2. Key "0", a key above n, or a non-numeric
                                // key throws and is caught below.
                                sourceBitmap[(Integer.valueOf(key)) - 1] = bm;
                                // Only the first entry read sets bw and bh; later frames are not
                                // compared with it.
                                if (bh <= 0 || bw <= 0) {
                                    bh = bm.getHeight();
                                    bw = bm.getWidth();
                                }
                            }
                        } catch (Exception e) {
                            Loger.errorLog(TAG, e.getMessage());
                            // Returning null from the defer supplier makes RxJava raise a
                            // NullPointerException, which reaches onError and dismisses the wait
                            // dialog.
                            return null;
                        }
                        Loger.debugLog(TAG, "bitmap w:" + bw + ",bitmap h:" + bh);
                        String gifName = "";
                        return Observable.just(gifName);
                    }
                }).subscribeOn(Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(String gifName) {
                                Utils.dismissWaitDialog();
                                if (!android.text.TextUtils.isEmpty(gifName) && gifListener != null) {
                                    gifListener.onCreateGifSuccess(gifName);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Utils.dismissWaitDialog();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    /**
     * 根据图片url获取截图
     *
     * @param imageUrl 图片url
     * @return bitmap
     */
    public static Bitmap getBitMBitmap(String imageUrl) {
        // Performs blocking network I/O on the caller's thread, so Android rejects it on the main
        // thread. Returns null on IOException or when the data cannot be decoded; the stream is
        // closed in finally either way.
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            URL url = new URL(imageUrl);
            URLConnection connection = PrivacyMethod.openConnection(url);
            connection.connect();
            in = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    /**
     * Scales to exactly w by h without keeping the aspect ratio. For example, 200x100 to 100x100
     * gives scales of 0.5 and 1.0. The final true enables bilinear filtering, and a zero w or h
     * makes a zero scale.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);
    }

    public interface OnCreateGifListener {
        void onCreateGifSuccess(String finishPath);
    }
}
