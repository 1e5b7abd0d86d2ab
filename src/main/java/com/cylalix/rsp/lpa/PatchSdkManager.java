package com.cylalix.rsp.lpa;

import com.videogo.privacy.PrivacyMethod;
import com.cylalix.api.CmdTransmit;
import com.cylalix.entity.CardLockResp;
import com.cylalix.entity.PatchCheckResponse;
import com.cylalix.entity.PatchDownloadResponse;

public class PatchSdkManager {

    /**
     * Loads the "typatchsdk" library that backs the native methods. Any Exception from loading is
     * only printed, so construction still succeeds.
     */
    public PatchSdkManager() {

        try {
            PrivacyMethod.loadLibrary("typatchsdk");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static PatchSdkManager instance = null;

    /**
     * Creates one instance on first call, and that is also when the native library is loaded.
     */
    public static PatchSdkManager getInstance() {
        if (instance == null) {
            instance = new PatchSdkManager();
        }
        return instance;
    }

    /**
     * init cmdTransmit before use other method
     */
    public static void init(CmdTransmit cmdTransmit){
        // Stored statically in CmdTransmitManager; with nothing set, its transmit methods return
        // null.
        CmdTransmitManager.setCmdTransmit(cmdTransmit);
    }

    // ~ native method --------------------------------------

    /**
     * check whether secure key exist
     */
    public native CardLockResp isSecureKeyExist();

    /**
     * delete secure key
     */
    public native CardLockResp deleteSecureKey();

    /**
     * download secure key
     */
    public native CardLockResp downloadSecureKey(final String appId, final String appVersion);

    /**
     * download secure app and install
     */
    public native CardLockResp downloadAndInstallSecureApp(final String appId, final String appVersion);

    /**
     * check whether secure app exist
     */
    public native CardLockResp isSecureAppExist(final String appId, final String appVersion);

    /**
     * get sdk version
     */
    public native String getSdkVersion();

    /**
     * check patch
     */
    public native PatchCheckResponse patchCheckTask(final String taskId, final String taskParam);

    /**
     * download patch
     */
    public native PatchDownloadResponse patchDownloadTask(final String taskId, final String taskParam);

}
