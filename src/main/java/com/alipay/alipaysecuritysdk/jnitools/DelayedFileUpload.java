/*
 * Runs one delayed upload of a single file path: it waits delaySeconds in short sleeps, then
 * fetches the file upload service from ServiceManager, uploads the path and reports the returned
 * result as a statistics event. Any exception, including an interrupt during the wait, is logged
 * and ends the task without uploading.
 */
package com.alipay.alipaysecuritysdk.jnitools;

import com.alipay.alipaysecuritysdk.api.service.FileUploadService;
import com.alipay.alipaysecuritysdk.api.service.ServiceManager;
import com.alipay.alipaysecuritysdk.modules.x.UcEvents;
import com.alipay.alipaysecuritysdk.modules.x.SdkLogger;
import com.alipay.alipaysecuritysdk.modules.x.StatisticsReporter;

final class DelayedFileUpload implements Runnable {
    public final int delaySeconds;
    public final String filePath;

    public DelayedFileUpload(int delaySeconds, String filePath) {
        this.delaySeconds = delaySeconds;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        try {
            // Converts seconds to milliseconds, so 3 seconds gives 3000 ms, which is 60 sleeps of
            // 50 ms; zero or negative skips the wait.
            int remainingMs = this.delaySeconds * 1000;
            while (remainingMs > 0) {
                // An interrupt here throws InterruptedException, which the catch below logs, so
                // the upload is skipped.
                Thread.sleep(50L);
                remainingMs -= 50;
            }
            // A service that is not a FileUploadService fails the cast, and the catch below logs
            // it.
            String uploadResult = ((FileUploadService) ServiceManager.getService(ServiceManager.TYPE_SERVICE_FILE_UPLOAD)).uploadFiles(this.filePath);
            StatisticsReporter.report(UcEvents.UC_MM_FILE_UPLOAD, uploadResult);
        } catch (Exception ex) {
            SdkLogger.error("SEC_SDK-dynamic", ex);
        }
    }
}
