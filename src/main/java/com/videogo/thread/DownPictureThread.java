/*
 * Downloads one image over HTTP on a worker thread, decodes it, and rewrites it as JPEG under the
 * external files path. It reports the outcome by Handler message, by local broadcast, or both. run
 * first moves the avatar and ad folders from the internal file path to the external one, and only
 * then downloads. The static helpers check, read, delete and save files under the same external
 * root, given a relative folder such as AVATAR_FOLDER. This lets callers look for a cached image
 * before starting a download.
 */
package com.videogo.thread;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.videogo.permission.PermissionHelper;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.FileUtil;
import com.videogo.util.LocalInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片
 */
public class DownPictureThread extends Thread {
    /**
     * 下载图片完成
     */
    public static final int DOWN_PICTURE_SUCCESS = 52;
    /**
     * 下载图片失败
     */
    public static final int DOWN_PICTURE_FAILURE = 53;

    /**
     * Folder constants start and end with a slash because paths are built by plain concatenation:
     * external root + "/avatar/" + file name.
     */
    public static final String AVATAR_FOLDER = "/avatar/";
    public static final String AD_FOLDER = "/AdPic/";
    /** Handler */
    public Handler handler;

    /** 存储文件夹 */
    public String saveDir;
    /** 文件名 */
    public String fileName;
    /** url */
    public String url;

    /**
     * 广播的action
     */
    public String broadcastAction;

    /**
     * With both handler and broadcastAction null, the file is still written but neither
     * notification fires.
     */
    public DownPictureThread(String url, String fileName, String saveDir) {
        this(url, fileName, saveDir, null, null);
    }

    /**
     * Reports only by local broadcast, since no Handler is given.
     */
    public DownPictureThread(String url, String fileName, String saveDir, String broadcastAction) {
        this(url, fileName, saveDir, null, broadcastAction);
    }

    /**
     * @param url
     * 图片地址
     * @param fileName
     * 文件名
     * @param saveDir
     * 图片存储文件夹，相对路径
     * @param handler
     * 接收结果的Handler
     * @param broadcastAction
     * 结果广播的action
     */
    public DownPictureThread(String url, String fileName, String saveDir, Handler handler, String broadcastAction) {
        this.url = url;
        this.fileName = fileName;
        this.handler = handler;
        // saveDir becomes absolute here, and saveFile appends the file name directly, so the
        // relative folder must end with a separator.
        this.saveDir = LocalInfo.getExternalFilePath() + saveDir;
        this.broadcastAction = broadcastAction;
    }

    @Override
    public void run() {
        super.run();
        // 把cache迁移到绝对路径
        renameCacheDir(true);
        // 下载图片
        downPicture();
    }

    /**
     * 获得 输入流
     *
     * @param urlStr
     * @return
     * @throws Exception
     */
    private InputStream getImageStream(String urlStr) throws Exception {
        URL url = new URL(urlStr);
        // Only a 200 response yields a stream. Any other code disconnects and returns null, which
        // downPicture ends up reporting as a failure.
        HttpURLConnection conn = (HttpURLConnection) PrivacyMethod.openConnection(url);
        // A 15-second connect timeout. No read timeout is set here, so the connection's default
        // applies while the body is read.
        conn.setConnectTimeout(15 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    /**
     * 保存文件到SD卡
     *
     * @param bitmap
     * @param filename
     * @throws IOException
     */
    private void saveFile(Bitmap bitmap, String filename) throws IOException {
        if (bitmap != null) {
            // A recycled bitmap is skipped without writing and without throwing.
            if (bitmap.isRecycled()) {
                return;
            }
            // 文件夹不存在，则创建
            File f = new File(saveDir);
            if (!f.exists()) {
                // mkdir creates only the last folder level, so the external root must already
                // exist for the write below to succeed.
                f.mkdir();
            }
            // 目标文件，已存在则覆盖
            File file = new File(saveDir + filename);
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                // Always JPEG at quality 80, whatever extension the file name carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so that downPicture's catch turns a write error into a failure notice.
                throw e;
            }
        }
    }

    /**
     * 下载图片
     */
    public void downPicture() {
        try {
            InputStream is = getImageStream(this.url);
            Bitmap bitmap;
            try {
                // The stream is closed in finally even when decoding throws. A null stream skips
                // the close.
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                if (is != null) {
                    is.close();
                }
            }
            // 下载失败
            if (bitmap == null) {
                notifyFailure();
            }
            // 下载成功
            else {
                saveFile(bitmap, fileName);
                // Success is reported only after the write; saveFile passes write errors on to the
                // catch below.
                notifySuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure();
        }
    }

    /**
     * 下载失败
     */
    public final void notifyFailure() {
        // Each channel fires on its own. A Handler gets only the what code, and a non-empty
        // broadcastAction gets an Intent carrying the same code.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = DownPictureThread.DOWN_PICTURE_FAILURE;
            handler.sendMessage(message);
        }
        if (!TextUtils.isEmpty(broadcastAction)) {
            Intent intent = new Intent();
            intent.setAction(broadcastAction);
            // The extra is keyed by the action string itself, so a receiver for action X reads
            // getIntExtra(X, ...) and gets 53 here.
            intent.putExtra(broadcastAction, DOWN_PICTURE_FAILURE);
            LocalBroadcastManager.getInstance(LocalInfo.getInstance().getContext()).sendBroadcast(intent);
        }
    }

    /**
     * 下载成功
     */
    public final void notifySuccess() {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = DownPictureThread.DOWN_PICTURE_SUCCESS;
            handler.sendMessage(message);
        }
        if (!TextUtils.isEmpty(broadcastAction)) {
            Intent intent = new Intent();
            intent.setAction(broadcastAction);
            intent.putExtra(broadcastAction, DOWN_PICTURE_SUCCESS);
            LocalBroadcastManager.getInstance(LocalInfo.getInstance().getContext()).sendBroadcast(intent);
        }
    }

    /**
     * 把cache迁移到绝对路径
     */
    public static void renameCacheDir(boolean newThread) {
        // With newThread false the folders are always moved; with true they move only when
        // external storage permission is granted.
        if (!newThread || PermissionHelper.isExternalStorageGranted(LocalInfo.getInstance().getContext())) {
            // Each internal folder moves to the external folder of the same name, first the avatar
            // folder and then the ad folder.
            FileUtil.renameTo(LocalInfo.getFilePath() + AVATAR_FOLDER, LocalInfo.getExternalFilePath() + AVATAR_FOLDER);
            FileUtil.renameTo(LocalInfo.getFilePath() + AD_FOLDER, LocalInfo.getExternalFilePath() + AD_FOLDER);
        }
    }

    /**
     * 图片是否存在
     *
     * @param filename
     * @return
     */
    public static boolean isExists(String filename, String saveDir) {
        // A null or empty name answers false without touching the disk. saveDir is relative, as in
        // the constructor, and must end with a separator.
        if (filename != null && !filename.equals("")) {
            String path = LocalInfo.getExternalFilePath() + saveDir;
            // 如果此文件已经存在
            File fileOut = new File(path + filename);
            if (fileOut.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取图片
     *
     * @param filename
     * @param saveDir
     * @return
     */
    public static Bitmap getBitmap(String filename, String saveDir) {
        Bitmap bitmap = null;
        if (filename != null && !filename.equals("")) {
            String path = LocalInfo.getExternalFilePath() + saveDir;
            // 如果此文件已经存在
            File fileOut = new File(path + filename);
            if (fileOut.exists()) {
                try {
                    bitmap = BitmapFactory.decodeFile(path + filename);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    return bitmap;
                }
            }
        }
        return bitmap;
    }

    /**
     * @param filename
     * @param saveDir
     */
    public static void deleteFileName(String filename, String saveDir) {
        // Null or empty names and missing files are ignored, and the result of delete is not
        // checked.
        if (filename != null && !filename.equals("")) {
            String path = LocalInfo.getExternalFilePath() + saveDir;
            // 如果此文件已经存在
            File fileOut = new File(path + filename);
            if (fileOut.exists()) {
                // 删除此文件
                fileOut.delete();
            }
        }
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param filename
     * @param saveDir
     */
    public static void saveBitmap(Bitmap bitmap, String filename, String saveDir) {
        // Same write as saveFile, but static and given a relative folder. Any write error is only
        // printed, so callers cannot tell whether the file was saved.
        if (bitmap != null) {
            if (bitmap.isRecycled()) {
                return;
            }
            String path = LocalInfo.getExternalFilePath() + saveDir;
            // 文件夹不存在，则创建
            File f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }
            // 目标文件，已存在则覆盖
            File file = new File(path + filename);
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
