package com.cylalix.api;

import com.cylalix.entity.CardLockResp;

/**
 * The card's firmware patches and its secure app and key.
 */
public interface TyPatchInterface {

    interface CheckResultCallback {
        void onSuccess(String updateVer, String destVer, String needUpdate);

        void onError(String code, String msg);
    }

    interface UpdateResultCallback {
        void onSuccess();

        void onError(String code, String msg);
    }

    String SdkVersion();

    void init(CmdTransmit transmit);

    void FirmwarePatchCheck(String lastVersion, CheckResultCallback callback);

    void FirmwarePatchUpadte(String lastVersion, UpdateResultCallback callback);

    CardLockResp deleteSecureKey();

    CardLockResp downloadAndInstallSecureApp(String eid);

    CardLockResp downloadSecureKey(String eid);

    CardLockResp isNeedDownloadSecureApp(String eid);

    CardLockResp isSecureKeyExist();
}
