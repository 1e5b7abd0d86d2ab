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
            int i = this.delaySeconds;
            int j = i * 1000;
            i = j;
            // Waits delaySeconds in 50 ms steps, e.g. 3 s gives 3000 ms, or 60 sleeps. A zero,
            // negative or int-overflowed product skips the wait.
            while (i > 0) {
                Thread.sleep(50L);
                i -= 50;
            }
            String str = ((FileUploadService) ServiceManager.getService(ServiceManager.TYPE_SERVICE_FILE_UPLOAD)).uploadFiles(this.filePath);
            StatisticsReporter.report(UcEvents.UC_MM_FILE_UPLOAD, str);
        } catch (Exception ex) {
            SdkLogger.error("SEC_SDK-dynamic", ex);
        }
    }
}
