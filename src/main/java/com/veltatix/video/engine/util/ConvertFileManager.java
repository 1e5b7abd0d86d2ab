/*
 * Runs one batch of media file conversions through a single NvsMediaFileConvertor and reports
 * batch-level progress, completion and cancellation to registered observers. convertFile starts
 * one task per parameter entry, writing to the destination path plus a temporary suffix, and
 * stores each task id on its Param. SDK callbacks are matched back to entries by task id:
 * onProgress reports the average progress across entries, and onFinish waits until every entry is
 * finished. At that point, failed entries are retried once with the hardware video decoder
 * disabled; otherwise the convertor is released and the temporary files are renamed on an IO
 * thread before observers are notified on the UI thread. mConvertParam and mMediaFileConvert are
 * the shared state that every path checks, and every entry point returns early while
 * UsbEditorResourceGuard blocks reads.
 */
package com.veltatix.video.engine.util;

import android.text.TextUtils;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsMediaFileConvertor;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.FileUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.engine.UsbEditorResourceGuard;
import com.veltatix.video.engine.observer.ConvertFileObservable;
import com.veltatix.video.engine.observer.ConvertFileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConvertFileManager implements NvsMediaFileConvertor.MeidaFileConvertorCallback, IConvertManager {
    /**
     * Progress reports are capped here, so observers never see 100 from onProgress; completion
     * arrives only through onConvertFinish.
     */
    private static final int MAX_PROGRESS = 99;
    /**
     * Appended to each destination path while converting, and stripped by rename only after the
     * whole batch succeeds.
     */
    private static final String TEMP_NAME = "_meicamTemp";
    private IConvertManager.ConvertParam mConvertParam;
    private ConvertFileObservable convertFileObservable = new ConvertFileObservable();
    private NvsMediaFileConvertor mMediaFileConvert;
    /**
     * Created lazily on the first getInstance call and reused afterward.
     */
    private static ConvertFileManager mInstance;

    private ConvertFileManager() {

    }

    public static ConvertFileManager getInstance() {
        if (mInstance == null) {
            mInstance = new ConvertFileManager();
        }
        return mInstance;
    }

    /**
     * 注册文件转换监听
     *
     * @param convertFileObserver 文件转换监听
     */
    @Override
    public void registerConvertFileObserver(ConvertFileObserver convertFileObserver) {
        if (convertFileObserver != null) {
            convertFileObservable.registerObserver(convertFileObserver);
        }
    }

    /**
     * 取消文件转换的监听
     *
     * @param convertFileObserver 文件转换监听
     */
    @Override
    public void unregisterConvertFileObserver(ConvertFileObserver convertFileObserver) {
        try {
            // Clearing the batch here makes later onFinish and onProgress callbacks skip their
            // handling, even when the observer passed in is null.
            mConvertParam = null;
            if (convertFileObserver != null) {
                convertFileObservable.unregisterObserver(convertFileObserver);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 结束转换
     */
    private void finishConvert() {
        // The callback is cleared before release and the field is nulled. The next convertFile
        // therefore creates a fresh convertor and registers with the guard again.
        UsbEditorResourceGuard.unregisterResource(this);
        if (mMediaFileConvert != null) {
            //先清空回调，防止重复回调
            mMediaFileConvert.setMeidaFileConvertorCallback(null, null);
            mMediaFileConvert.release();
        }
        mMediaFileConvert = null;
    }

    /**
     * 文件格式转码方法
     *
     * @param convertParam 转换参数
     */
    @Override
    public void convertFile(IConvertManager.ConvertParam convertParam) {
        // USB编辑时跳过转码
        if (UsbEditorResourceGuard.isReadBlocked()) {
            return;
        }
        // Clears the streaming context's cached resources before the batch is validated, so this
        // happens even for an empty request.
        NvsStreamingContext.getInstance().clearCachedResources(false);
        if (convertParam == null || convertParam.paramMap == null || convertParam.paramMap.isEmpty()) {
            LogUtils.e("convertParam== null");
            return;
        }
        // A new batch replaces a running one. cancelConvert also releases the convertor, so the
        // branch below creates a new one, and observers receive onConvertCancel for the old batch.
        if (mConvertParam != null) {
            //取消正在进行的转换
            cancelConvert();
        }
        if (mMediaFileConvert == null) {
            mMediaFileConvert = new NvsMediaFileConvertor();
            UsbEditorResourceGuard.registerResource(this, this::releaseUsbResources);
        }
        mMediaFileConvert.setMeidaFileConvertorCallback(this, null);
        mConvertParam = convertParam;
        for (Map.Entry<String, IConvertManager.ConvertParam.Param> entry : convertParam.paramMap.entrySet()) {
            IConvertManager.ConvertParam.Param param = entry.getValue();
            // Entries missing a source or destination count as finished and already retried, so
            // onFinish does not wait for them and reconvert skips them.
            if (TextUtils.isEmpty(param.getSrcFile()) || TextUtils.isEmpty(param.getDstFile())) {
                param.setReconvertExecute(true);
                param.setFinish(true);
                continue;
            }
            // The suffix is stored back into the Param, so later cancel deletion and the rename
            // step both work on the suffixed path.
            param.setDstFile(param.getDstFile() + TEMP_NAME);
            long endTime = param.getToPosition();
            // A value of -1 means "to the end of the file" and is replaced by the file's duration.
            // If no file info is available, -1 is passed through unchanged.
            if (endTime == -1) {
                NvsAVFileInfo nvsAvFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(param.getSrcFile());
                if (nvsAvFileInfo != null) {
                    endTime = nvsAvFileInfo.getDuration();
                }
            }
            // The first attempt requires non-null configurations, unlike the retry path, which
            // creates a table when none exists.
            Hashtable<String, Object> configurations = param.getConfigurations();
            configurations.put("disable_hardware_video_decoder", false);
            long taskId = mMediaFileConvert.convertMeidaFile(param.getSrcFile(),
                    param.getDstFile(), param.isReverseConvert(),
                    param.getFromPosition(), endTime, configurations);
            // onFinish and onProgress find the entry for a callback by comparing against this
            // stored task id.
            param.setTaskId(taskId);
        }
    }

    @Override
    public void notifyAudioMuteRage(long startTime, long endTime, long taskId) {
        //do nothing
    }

    /**
     * 取消文件转换
     */
    @Override
    public void cancelConvert() {
        if (mMediaFileConvert == null) {
            return;
        }
        // Detaching the callback first means cancelled tasks cannot re-enter onFinish or
        // onProgress.
        mMediaFileConvert.setMeidaFileConvertorCallback(null, null);
        // The batch is captured before clearing, so the deletion below still sees the cancelled
        // entries.
        IConvertManager.ConvertParam cancelledParam = mConvertParam;
        mConvertParam = null;
        if (cancelledParam != null && cancelledParam.paramMap != null && !cancelledParam.paramMap.isEmpty()) {
            for (Map.Entry<String, IConvertManager.ConvertParam.Param> entry : cancelledParam.paramMap.entrySet()) {
                mMediaFileConvert.cancelTask(entry.getValue().getTaskId());
            }
        }
        finishConvert();
        if (cancelledParam != null && cancelledParam.paramMap != null && !cancelledParam.paramMap.isEmpty()) {
            for (Map.Entry<String, IConvertManager.ConvertParam.Param> entry : cancelledParam.paramMap.entrySet()) {
                // The paths deleted here are the suffixed temporary outputs recorded by
                // convertFile.
                FileUtils.delete(entry.getValue().dstFile);
            }
        }
        // The cancel event is routed through the IO pool and then delivered on the UI thread. It
        // is dropped if reads are blocked at delivery time.
        ThreadUtils.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UsbEditorResourceGuard.isReadBlocked()) {
                            return;
                        }
                        if (convertFileObservable != null) {
                            convertFileObservable.onConvertCancel();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onFinish(long taskId, String srcFile, String dstFile, int errorCode) {
        if (UsbEditorResourceGuard.isReadBlocked() || mMediaFileConvert == null) {
            return;
        }
        LogUtils.d("onFinish: errorCode = " + errorCode + ", srcFile = " + srcFile);
        if (mConvertParam != null) {
            // breakTime starts at the entry count and drops by one for each finished entry, so it
            // reaches 0 only when all are done. For example, with 3 entries where 2 finished
            // earlier, this callback finishing the third makes it 0. isSuccess stays true only
            // while every entry examined reports success.
            int breakTime = mConvertParam.paramMap.size();
            boolean isSuccess = true;
            Set<Map.Entry<String, IConvertManager.ConvertParam.Param>> entries = mConvertParam.paramMap.entrySet();
            if (!entries.isEmpty()) {
                for (Map.Entry<String, IConvertManager.ConvertParam.Param> entry : entries) {
                    IConvertManager.ConvertParam.Param param = entry.getValue();
                    if (param.getTaskId() == taskId) {
                        param.setFinish(true);
                        boolean convertSuccess = errorCode == NvsMediaFileConvertor.CONVERTOR_ERROR_CODE_NO_ERROR;
                        param.setSuccess(convertSuccess);
                    }
                    if (param.isFinish()) {
                        breakTime--;
                    }
                    if (isSuccess) {
                        isSuccess = param.isSuccess();
                    }

                }
            }
            boolean reconvert = false;
            // Once all entries are done, failed ones are retried. Because a retry resets finished
            // to false, the batch completes on a later onFinish after the retried tasks end.
            if (breakTime == 0) {
                reconvert = reconvert();
            }
            if (breakTime == 0 && !reconvert) {
                // The convertor is released before reporting. handleConvertResult still reads
                // mConvertParam, which finishConvert leaves set.
                finishConvert();
                handleConvertResult(isSuccess);
            }
        }

    }

    private void handleConvertResult(boolean isSuccess) {
        // The batch is captured now because convertFile, cancelConvert or
        // unregisterConvertFileObserver may replace or clear mConvertParam before the background
        // task runs.
        final IConvertManager.ConvertParam finishedParam = mConvertParam;
        ThreadUtils.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (finishedParam != null && finishedParam.paramMap != null && !finishedParam.paramMap.isEmpty()) {
                        for (Map.Entry<String, IConvertManager.ConvertParam.Param> entry : finishedParam.paramMap.entrySet()) {
                            IConvertManager.ConvertParam.Param param = entry.getValue();
                            File oldFile = new File(param.dstFile);
                            // Only the file name loses the suffix; for example, "abc_meicamTemp"
                            // becomes "abc" in the same folder. The stored path is updated only
                            // when the rename succeeds. On a failed batch, no files are renamed.
                            boolean rename = FileUtils.rename(oldFile, oldFile.getName().replace(TEMP_NAME, ""));
                            LogUtils.d("handleConvertResult: rename = " + rename + ", destPath before = " + param.dstFile);
                            if (rename) {
                                param.dstFile = param.dstFile.replace(TEMP_NAME, "");
                            }
                            LogUtils.d("handleConvertResult：destPath after = " + param.dstFile);
                        }
                    }

                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UsbEditorResourceGuard.isReadBlocked()) {
                            return;
                        }
                        if (convertFileObservable != null) {
                            convertFileObservable.onConvertFinish(finishedParam, isSuccess);
                        }
                    }
                });
            }
        });


    }

    /**
     * Returns true only when at least one retry was started. An entry is retried at most once,
     * because reconvertBySoft marks it as retried.
     */
    private boolean reconvert() {
        if (UsbEditorResourceGuard.isReadBlocked()) {
            return false;
        }
        boolean support = true;
        if (mMediaFileConvert == null) {
            support = false;
        }
        if (mConvertParam == null) {
            support = false;
        }
        if (!support) {
            return false;
        }
        LogUtils.d("start...");
        Set<Map.Entry<String, IConvertManager.ConvertParam.Param>> entries = mConvertParam.paramMap.entrySet();
        List<IConvertManager.ConvertParam.Param> reconvertList = new ArrayList<>();
        if (!entries.isEmpty()) {
            for (Map.Entry<String, IConvertManager.ConvertParam.Param> entry : entries) {
                IConvertManager.ConvertParam.Param param = entry.getValue();
                // Entries with no success flag that have not been retried yet are the ones
                // selected for a software-decoding attempt.
                if (!param.isSuccess() && !param.isReconvertExecute()) {
                    reconvertList.add(param);
                }
            }
        }
        if (reconvertList.isEmpty()) {
            return false;
        }
        NvsStreamingContext.getInstance().clearCachedResources(false);
        for (IConvertManager.ConvertParam.Param param : reconvertList) {
            reconvertBySoft(param);
        }
        return true;
    }

    /**
     * 硬解失败后使用软解码重试
     *
     * @param param 转换文件实体
     */
    private void reconvertBySoft(IConvertManager.ConvertParam.Param param) {
        if (UsbEditorResourceGuard.isReadBlocked()) {
            return;
        }
        LogUtils.d("start...");
        // Flags are set before the convertor check. Resetting finished makes onFinish count this
        // entry as pending again.
        param.setReconvertExecute(true);
        param.setFinish(false);
        if (mMediaFileConvert == null) {
            return;
        }
        String srcFile = param.getSrcFile();
        long endTime = param.getToPosition();
        if (endTime == -1) {
            NvsAVFileInfo nvsAvFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(srcFile);
            if (nvsAvFileInfo != null) {
                endTime = nvsAvFileInfo.getDuration();
            }
        }
        Hashtable<String, Object> configurations = param.getConfigurations();
        if (configurations == null) {
            configurations = new Hashtable<>();
        }
        // The retry disables the hardware video decoder. It reuses the already suffixed
        // destination, so the suffix is not appended twice.
        configurations.put("disable_hardware_video_decoder", true);
        long taskId = mMediaFileConvert.convertMeidaFile(srcFile,
                param.getDstFile(), param.isReverseConvert(),
                param.getFromPosition(), endTime, configurations);
        param.setTaskId(taskId);
        LogUtils.d("reconvertBySoft: srcFile = " + srcFile + ", taskId = " + taskId);
    }

    @Override
    public void onProgress(long taskId, float progress) {
        if (UsbEditorResourceGuard.isReadBlocked()) {
            return;
        }
        boolean support = true;
        if (mMediaFileConvert == null) {
            support = false;
        }
        if (mConvertParam == null || CommonUtils.isEmpty(mConvertParam.paramMap)) {
            support = false;
        }
        if (!support) {
            return;
        }
        int totalSize = mConvertParam.paramMap.size();
        // Progress arrives as a fraction and is scaled to percent. For example, with 2 entries
        // where this task is at 0.5 and the other has a stored 30, the report is (50+30)/2 = 40.
        int totalProgress = (int) (progress * 100);
        Set<Map.Entry<String, IConvertManager.ConvertParam.Param>> entries =
                mConvertParam.paramMap.entrySet();
        if (!entries.isEmpty()) {
            for (Map.Entry<String, IConvertManager.ConvertParam.Param> entry : entries) {
                IConvertManager.ConvertParam.Param param = entry.getValue();
                if (param.getTaskId() == taskId) {
                    param.setProgress(totalProgress);
                } else {
                    totalProgress += param.getProgress();
                }
            }
        }
        int averageProgress = totalProgress / totalSize;

        if (averageProgress > MAX_PROGRESS) {
            averageProgress = MAX_PROGRESS;
        }

        if (convertFileObservable != null) {
            convertFileObservable.onConvertProgress(averageProgress);
        }
    }

    /**
     * USB编辑模式下释放转码资源
     */
    private void releaseUsbResources() {
        // The explicit unregister covers the case where cancelConvert returns early because no
        // convertor exists and finishConvert never runs.
        cancelConvert();
        UsbEditorResourceGuard.unregisterResource(this);
    }

    /**
     * Joins the target folder with the string FileUtils.getFileMD5ToString returns for the source
     * path.
     */
    public static String getDestFilePath(String filePath, String targetFolder){
        return targetFolder + File.separator + FileUtils.getFileMD5ToString(filePath);
    }

    /**
     * Listener type whose finish callback must be implemented, while its cancel callback defaults
     * to doing nothing.
     */
    public static abstract class EventListener {
        public abstract void onConvertFinish(ConvertParam paramList, boolean isSuccess);

        public void onConvertCancel() {

        }
    }

}
