package com.alipay.alipaysecuritysdk.api.service;

/**
 * Stand-in for Alipay's security SDK (not served): uploads diagnostic files.
 */
public interface FileUploadService {
    /** The server's answer, or "" when nothing was uploaded. */
    String uploadFiles(String filePath);
}
