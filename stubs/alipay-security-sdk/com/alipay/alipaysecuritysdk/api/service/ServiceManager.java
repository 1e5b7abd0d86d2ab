package com.alipay.alipaysecuritysdk.api.service;

/**
 * Stand-in for Alipay's security SDK (not served; a security service is not rebuilt): its file
 * upload service has no server here and uploads nothing.
 */
public final class ServiceManager {
    public static final int TYPE_SERVICE_FILE_UPLOAD = 1;

    private static final FileUploadService FILE_UPLOAD = new FileUploadService() {
        @Override
        public String uploadFiles(String filePath) {
            return "";
        }
    };

    private ServiceManager() {
    }

    public static Object getService(int type) {
        return type == TYPE_SERVICE_FILE_UPLOAD ? FILE_UPLOAD : null;
    }
}
