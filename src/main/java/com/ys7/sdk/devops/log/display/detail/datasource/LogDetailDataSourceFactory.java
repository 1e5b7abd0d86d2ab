package com.ys7.sdk.devops.log.display.detail.datasource;

import com.ys7.sdk.devops.log.LogItem;
import com.ys7.sdk.devops.util.FileUtil;
import com.ys7.sdk.devops.util.xlog.DecryptException;
import com.ys7.sdk.devops.util.xlog.DecryptUtil;

import java.io.File;
import java.io.IOException;

/**
 * Builds the detail page's LogDetailDataSource from what it shows: a log entry, a text, a text file
 * or an xlog file.
 */
public class LogDetailDataSourceFactory {

    public static LogDetailDataSource fromLogItem(LogItem logItem) {
        return new LogDetailDataSource(logItem == null ? "" : logItem.getFormatContent(), logItem, null);
    }

    public static LogDetailDataSource fromText(String text) {
        return new LogDetailDataSource(text, null, null);
    }

    public static LogDetailDataSource fromTextFile(File file) {
        return new LogDetailDataSource(FileUtil.getFileContent(file), null, file);
    }

    /** The records of an xlog file, one a line. */
    public static LogDetailDataSource fromXlogFile(File file) throws DecryptException {
        StringBuilder builder = new StringBuilder();
        try {
            DecryptUtil.decryptSync(file, new DecryptUtil.DecodeListener() {
                @Override
                public void onLog(String originalLog) {
                    builder.append(originalLog).append('\n');
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (IOException e) {
            throw new DecryptException(file.getName() + ": " + e.getMessage());
        }
        return new LogDetailDataSource(builder.toString(), null, null);
    }
}
