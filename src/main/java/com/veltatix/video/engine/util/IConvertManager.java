package com.veltatix.video.engine.util;

import com.veltatix.video.engine.observer.ConvertFileObserver;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts media files (for example into a reversed copy) in batches and tells its observers how
 * a batch goes.
 */
public interface IConvertManager {

    void convertFile(ConvertParam convertParam);

    void cancelConvert();

    void registerConvertFileObserver(ConvertFileObserver convertFileObserver);

    void unregisterConvertFileObserver(ConvertFileObserver convertFileObserver);

    /**
     * One batch: the files to convert, keyed by the caller (usually by source path).
     */
    class ConvertParam {
        public Map<String, Param> paramMap = new LinkedHashMap<>();

        /**
         * One conversion: source and destination, the source's range (toPosition -1 for the end)
         * and whether it is reversed; the convertor's task id and how the conversion ended.
         */
        public static class Param {
            public String srcFile;
            public String dstFile;
            private final boolean reverseConvert;
            private final long fromPosition;
            private final long toPosition;
            private final Hashtable<String, Object> configurations = new Hashtable<>();
            private long taskId;
            private float progress;
            private boolean finish;
            private boolean success;
            private boolean reconvertExecute;

            public Param(String srcFile, String dstFile, boolean reverseConvert, long fromPosition, long toPosition) {
                this.srcFile = srcFile;
                this.dstFile = dstFile;
                this.reverseConvert = reverseConvert;
                this.fromPosition = fromPosition;
                this.toPosition = toPosition;
            }

            public String getSrcFile() {
                return srcFile;
            }

            public String getDstFile() {
                return dstFile;
            }

            public void setDstFile(String dstFile) {
                this.dstFile = dstFile;
            }

            public boolean isReverseConvert() {
                return reverseConvert;
            }

            public long getFromPosition() {
                return fromPosition;
            }

            public long getToPosition() {
                return toPosition;
            }

            public Hashtable<String, Object> getConfigurations() {
                return configurations;
            }

            public long getTaskId() {
                return taskId;
            }

            public void setTaskId(long taskId) {
                this.taskId = taskId;
            }

            public float getProgress() {
                return progress;
            }

            public void setProgress(float progress) {
                this.progress = progress;
            }

            public boolean isFinish() {
                return finish;
            }

            public void setFinish(boolean finish) {
                this.finish = finish;
            }

            public boolean isSuccess() {
                return success;
            }

            public void setSuccess(boolean success) {
                this.success = success;
            }

            public boolean isReconvertExecute() {
                return reconvertExecute;
            }

            public void setReconvertExecute(boolean reconvertExecute) {
                this.reconvertExecute = reconvertExecute;
            }
        }
    }
}
