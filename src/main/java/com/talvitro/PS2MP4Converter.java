/*
 * Converts a PS file into an MP4 file through a native conversion handle on a pooled background
 * thread, and reports progress, success or an error to a caller-supplied callback on the Android
 * main thread. convertPSToMP4 claims the converting flag under the object lock and hands the work
 * to runConversion. runConversion checks the paths, creates the handle from the config and starts
 * the native conversion. waitForConversion then polls the percentage until it reaches 100, a
 * cancel arrives, time runs out or polling fails. Afterwards runConversion stops the conversion,
 * judges the outcome and releases the handle in its finally block. The caller and worker threads
 * share the converting, cancelled and handle fields, while waitFailed carries the polling outcome
 * back to runConversion.
 */
package com.talvitro;

import android.os.Handler;
import android.os.Looper;

import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.io.File;

/**
 * PS流转MP4流转换器
 *
 * 使用说明:
 * 1. 该转换器采用回调方式返回结果，调用者需实现 ConvertCallback 接口
 * 2. 转换过程在异步线程中执行，不会阻塞调用线程
 * 3. 转换完成后，回调会在主线程中被调用
 */
public class PS2MP4Converter {
    /**
     * Nonzero only between a successful createHandle and the release in runConversion's finally
     * block; waitForConversion polls through this field.
     */
    public long handle; // 转换句柄
    public ConvertCallback callback; // 转换回调
    /**
     * Set under the object lock by convertPSToMP4 and cleared by the worker's finally block, so a
     * second call made before the worker ends is rejected.
     */
    public volatile boolean converting; // 是否正在转换
    /**
     * Written by cancelConvert from any thread and read by the worker; reset at each start.
     */
    private volatile boolean cancelled; // 是否已请求取消
    /**
     * Written by waitForConversion and read by runConversion after stopConvert, both on the worker
     * thread; true after a timeout, an interrupt or an exception.
     */
    private boolean waitFailed; // 进度监控是否失败

    /**
     * 转换回调接口
     */
    public interface ConvertCallback {
        /**
         * 转换进度回调
         *
         * @param percent 转换进度
         */
        void onProgress(int percent);

        /**
         * 转换完成回调
         *
         * @param outputFilePath 输出文件路径
         */
        void onSuccess(String outputFilePath);

        /**
         * 转换错误回调
         *
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        void onError(int errorCode, String errorMessage);
    }

    /**
     * 构造函数
     */
    public PS2MP4Converter() {
        handle = 0;
        converting = false;
    }

    /**
     * 设置转换回调
     *
     * @param callback 回调接口
     */
    public void setCallback(ConvertCallback callback) {
        // The dispatch methods read this field when their posted task runs on the main thread, not
        // when it is posted.
        this.callback = callback;
    }

    /**
     * 将PS流转换为MP4
     *
     * @param psFilePath  源PS文件路径
     * @param mp4FilePath 目标MP4文件路径
     * @param config      转换配置
     */
    public synchronized void convertPSToMP4(final String psFilePath, final String mp4FilePath, final ConvertConfig config) {
        if (converting) {
            LogUtil.w(TAG, "转换正在进行中，请等待完成");
            if (callback != null) {
                // This rejection calls onError directly on the caller's thread, unlike every other
                // result, which is posted to the main thread.
                callback.onError(SystemTransformJNI.SYSTRANS_E_PRECONDITION, "转换正在进行中");
            }
            return;
        }
        // Both flags are set before the task is submitted, so a call made right after this one is
        // rejected even before the worker starts, and a cancel from an earlier run cannot stop
        // this one.
        converting = true;
        cancelled = false;

        // 使用线程池执行转换操作，避免阻塞调用线程
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                runConversion(psFilePath, mp4FilePath, config);
            }
        });
    }

    /**
     * 取消当前正在进行的转换
     */
    public void cancelConvert() {
        // The worker thread sees this flag, stops the conversion and releases the handle itself.
        cancelled = true;
        LogUtil.i(TAG, "转换已取消");
    }

    /**
     * 获取转换库版本
     *
     * @return 版本号
     */
    public int getLibraryVersion() {
        // The first use of SystemTransformJNI runs its static initializer, which loads the native
        // library.
        return SystemTransformJNI.getVersion();
    }

    /**
     * 实际执行转换的方法
     */
    private void runConversion(String psFilePath, String mp4FilePath, ConvertConfig config) {
        // Already set by convertPSToMP4. The finally block clears it on every exit
        // path, including early returns.
        converting = true;

        try {
            // 检查源文件是否存在
            File srcFile = new File(psFilePath);
            // On these early returns the handle is still 0, so the finally block only clears
            // converting.
            if (!srcFile.exists() || !srcFile.canRead()) {
                String errorMsg = "输入文件不存在或不可读: " + psFilePath;
                LogUtil.e(TAG, errorMsg);
                postError(SystemTransformJNI.SYSTRANS_E_FILE, "输入文件不存在或不可读");
                return;
            }

            // 确保输出目录存在
            File dstFile = new File(mp4FilePath);
            File parentDir = dstFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    LogUtil.e(TAG, "创建输出目录失败: " + parentDir.getAbsolutePath());
                    postError(SystemTransformJNI.SYSTRANS_E_FILE, "创建输出目录失败");
                    return;
                }
            }

            // 如果输出文件已存在，先删除
            if (dstFile.exists() && !dstFile.delete()) {
                LogUtil.w(TAG, "删除已存在的输出文件失败: " + mp4FilePath);
            }

            // 创建转换句柄
            if (config == null) {
                postError(SystemTransformJNI.SYSTRANS_E_OTHER, "创建转换句柄失败");
                return;
            }
            handle = SystemTransformJNI.createHandle(
                    config.getSrcInfoLen(),
                    config.getTgtType(),
                    config.getTgtPackSize(),
                    config.getSrcDemuxSize(),
                    config.getAggregate(),
                    config.getMessageStreamID(),
                    config.getChunkStreamID()
            );

            if (handle == 0) {
                LogUtil.e(TAG, "创建转换句柄失败");
                postError(SystemTransformJNI.SYSTRANS_E_HANDLE, "创建转换句柄失败");
                return;
            }

            LogUtil.i(TAG, "创建转换句柄成功: " + handle);

            // 开始转换
            LogUtil.i(TAG, "开始转换: " + psFilePath + " -> " + mp4FilePath);

            // A nonzero code is turned into text by describeError; the finally block still
            // releases the handle.
            int ret = SystemTransformJNI.startConvert(handle, psFilePath, mp4FilePath);
            if (ret != SystemTransformJNI.SYSTRANS_OK) {
                String errorMsg = "开始转换失败, 错误码: 0x" + Integer.toHexString(ret);
                LogUtil.e(TAG, errorMsg);
                postError(ret, describeError(ret));
                return;
            }

            LogUtil.i(TAG, "开始转换成功");

            // 等待转换完成
            waitForConversion(mp4FilePath);

            // 停止转换
            ret = SystemTransformJNI.stopConvert(handle);
            if (ret != SystemTransformJNI.SYSTRANS_OK) {
                LogUtil.w(TAG, "停止转换失败, 错误码: 0x" + Integer.toHexString(ret));
            } else {
                LogUtil.i(TAG, "停止转换成功");
            }

            // A cancelled run posts neither success nor an error; the caller only sees converting
            // become false.
            if (cancelled) {
                LogUtil.i(TAG, "转换已取消");
                return;
            }
            if (waitFailed) {
                postError(SystemTransformJNI.SYSTRANS_E_OTHER, "进度监控失败");
                return;
            }

            // 验证输出文件
            File outputFile = new File(mp4FilePath);
            // Once waiting ended without a timeout or failure, success is judged by a non-empty
            // output file.
            if (outputFile.exists() && outputFile.length() != 0) {
                long fileSize = outputFile.length();
                // For example, 5242880 bytes is logged as 5.00 MB.
                LogUtil.i(TAG, String.format("转换成功，输出文件大小: %d 字节 (%.2f MB)",
                        fileSize, fileSize / 1024.0 / 1024.0));
                postSuccess(mp4FilePath);
            } else {
                LogUtil.e(TAG, "转换完成但输出文件无效");
                postError(SystemTransformJNI.SYSTRANS_E_FILE, "输出文件无效");
            }

        } catch (Exception e) {
            // Any Exception thrown inside the try becomes SYSTRANS_E_OTHER carrying the exception
            // message, and the finally block still runs.
            LogUtil.e(TAG, "转换过程发生异常", e);
            postError(SystemTransformJNI.SYSTRANS_E_OTHER, "转换异常: " + e.getMessage());
        } finally {
            // 释放句柄
            if (handle != 0) {
                // This is the single release point for handles made in runConversion. Zeroing
                // afterwards marks that no handle is open.
                int ret = SystemTransformJNI.releaseHandle(handle);
                if (ret != SystemTransformJNI.SYSTRANS_OK) {
                    LogUtil.w(TAG, "释放句柄失败, 错误码: 0x" + Integer.toHexString(ret));
                } else {
                    LogUtil.i(TAG, "释放句柄成功");
                }
                handle = 0;
            }
            // Cleared last, so a new convertPSToMP4 call cannot begin while this run's handle is
            // still open.
            converting = false;
        }
    }

    /**
     * 等待转换完成
     */
    public final void waitForConversion(String mp4FilePath) {
        // -1 lies outside 0..100, so the first reading is always posted; readings 0, 0, 15, 15,
        // 100 post 0, 15 and 100.
        int lastReportedPercent = -1;
        waitFailed = false;

        // 设置10分钟超时
        long startTime = System.currentTimeMillis();
        // 10 * 60 * 1000 = 600000 ms. Reaching it ends waiting, and runConversion then reports an error.
        long timeout = 10 * 60 * 1000;

        try {
            while (true) {
                // The sleep comes before each poll, so a cancel is noticed within about one 100 ms
                // step.
                Thread.sleep(100);

                if (cancelled) {
                    break;
                }

                int currentPercent = SystemTransformJNI.getConvertPercent(handle);

                // 报告进度变化
                if (callback != null && currentPercent != lastReportedPercent) {
                    // Copied to a final local so the anonymous Runnable can capture it.
                    final int reportPercent = currentPercent;
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dispatchProgress(reportPercent);
                        }
                    });
                    lastReportedPercent = currentPercent;
                }

                // 检查是否完成
                if (currentPercent >= 100) {
                    LogUtil.i(TAG, "转换完成，进度: 100%");
                    break;
                }

                // 检查超时
                if (System.currentTimeMillis() - startTime > timeout) {
                    LogUtil.w(TAG, "转换超时");
                    waitFailed = true;
                    break;
                }
            }
        } catch (InterruptedException e) {
            // Interruption ends the wait. runConversion still stops the conversion and then
            // reports an error.
            LogUtil.w(TAG, "进度监控被中断");
            waitFailed = true;
            // Restores the interrupt status so that the pool thread stays marked as interrupted.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            LogUtil.e(TAG, "进度监控异常", e);
            waitFailed = true;
        }
    }

    /**
     * 在主线程中调用进度回调
     */
    private void dispatchProgress(int percent) {
        // Runs on the main thread from a task posted by waitForConversion.
        callback.onProgress(percent);
    }

    /**
     * 在主线程中调用错误回调
     */
    private void dispatchError(int errorCode, String errorMsg) {
        callback.onError(errorCode, errorMsg);
    }

    /**
     * 在主线程中调用成功回调
     */
    private void dispatchSuccess(String outputFilePath) {
        callback.onSuccess(outputFilePath);
    }

    /**
     * 在主线程中执行任务
     */
    public final void postToMainThread(Runnable runnable) {
        // Every call posts to the same main-looper queue, so progress, success and error tasks run
        // in the order they were posted.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * 发送错误到主线程
     */
    public final void postError(final int errorCode, final String errorMsg) {
        // Without a callback the result is dropped and nothing is queued.
        if (callback != null) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    dispatchError(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * 发送成功到主线程
     */
    public final void postSuccess(final String outputFilePath) {
        if (callback != null) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    dispatchSuccess(outputFilePath);
                }
            });
        }
    }

    /**
     * 获取错误描述
     */
    public final String describeError(int errorCode) {
        // SYSTRANS_E_OTHER has no case and falls through to default, where toHexString prints
        // negative ints in unsigned form: 0x800000FF gives "未知错误 (0x800000ff)".
        switch (errorCode) {
            case SystemTransformJNI.SYSTRANS_OK:
                return "成功";
            case SystemTransformJNI.SYSTRANS_E_PARA:
                return "参数错误";
            case SystemTransformJNI.SYSTRANS_E_FILE:
                return "文件错误";
            case SystemTransformJNI.SYSTRANS_E_HANDLE:
                return "转换句柄错误";
            case SystemTransformJNI.SYSTRANS_E_PRECONDITION:
                return "调用顺序错误";
            default:
                return "未知错误 (0x" + Integer.toHexString(errorCode) + ")";
        }
    }

    /**
     * Prefix used by every log call in this class.
     */
    private static final String TAG = "fcw PS2MP4Converter";
}
