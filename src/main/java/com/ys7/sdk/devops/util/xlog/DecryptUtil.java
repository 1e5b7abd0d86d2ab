package com.ys7.sdk.devops.util.xlog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Reads an xlog file record by record. The appender here (stubs/mars-xlog) writes plain lines
 * "[L][date zone time][pid, tid][tag][][message"; a line that does not open a record continues
 * the message of the one before it.
 */
public class DecryptUtil {

    public static final Pattern RECORD_START = Pattern.compile("^\\[[VDIWEFN]\\]\\[");

    public interface DecodeListener {
        void onLog(String originalLog);

        void onComplete();
    }

    public static void decryptSync(File xlogFile, DecodeListener listener) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(xlogFile), StandardCharsets.UTF_8))) {
            StringBuilder record = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (RECORD_START.matcher(line).find()) {
                    if (record != null) {
                        listener.onLog(record.toString());
                    }
                    record = new StringBuilder(line);
                } else if (record != null) {
                    record.append('\n').append(line);
                } else if (!line.isEmpty()) {
                    listener.onLog(line);
                }
            }
            if (record != null) {
                listener.onLog(record.toString());
            }
        }
        listener.onComplete();
    }
}
