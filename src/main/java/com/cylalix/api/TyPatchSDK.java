/*
 * Exposes the firmware patch and secure key operations of TyPatchInterface by handing each call to
 * the shared PatchSdkManager and translating its replies for callers. The check and update methods
 * receive the manager's response synchronously. Each then makes exactly one call on the given
 * callback, choosing onSuccess or onError by the return code. The three eid-based methods reject a
 * null or empty eid themselves before contacting the manager, while the other methods forward
 * straight through. Every manager request carries the version string that SdkVersion reads from
 * the manager.
 */
package com.cylalix.api;

import android.text.TextUtils;

import com.cylalix.entity.CardLockResp;
import com.cylalix.entity.PatchCheckResponse;
import com.cylalix.entity.PatchDownloadResponse;
import com.cylalix.rsp.lpa.PatchSdkManager;

public class TyPatchSDK implements TyPatchInterface{
    public PatchSdkManager sdkManager = null;
    public static TyPatchSDK instance;

    public TyPatchSDK(){
        sdkManager = PatchSdkManager.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TyPatchSDK getInstance(){
        if(instance == null){
            instance = new TyPatchSDK();
        }
        return instance;
    }

    @Override
    public String SdkVersion() {
        return sdkManager.getSdkVersion();
    }

    @Override
    public void init(CmdTransmit transmit) {
        // Passes the transmit object to PatchSdkManager's static init rather than going through
        // the sdkManager field.
        PatchSdkManager.init(transmit);
    }

    /**
     * 检测固件升级包是否需要升级
     * @param lastVersion 本地已经升级的版本号信息
     * @param callback 检测结果通知
     */
    @Override
    public void FirmwarePatchCheck(String lastVersion, TyPatchInterface.CheckResultCallback callback) {
        PatchCheckResponse response = sdkManager.patchCheckTask(lastVersion,SdkVersion());
        // A null return code is reported as "FAIL" with "unknown error", and any code other than
        // "SUCCESS" is passed on with the response's own error message.
        if(response.getReturnCode() == null){
            callback.onError("FAIL","unknown error");
        }else if(response.getReturnCode().equals("SUCCESS")){
            callback.onSuccess(response.getUpdateVer(),response.getDestVer(),response.getNeed_update());
        }else{
            callback.onError(response.getReturnCode(),response.getErrMsg());
        }
    }

    /**
     * 下载并升级固件包
     * @param lastVersion 请求的版本信息
     * @param callback 升级结果通知
     */
    @Override
    public void FirmwarePatchUpadte(String lastVersion,TyPatchInterface.UpdateResultCallback callback)
    {
        PatchDownloadResponse response = sdkManager.patchDownloadTask(lastVersion,SdkVersion());
        if(response.getReturnCode() == null){
            callback.onError("FAIL","unknown error");
        }else if(response.getReturnCode().equals("SUCCESS")){
            callback.onSuccess();
        }else{
            callback.onError(response.getReturnCode(),response.getErrMsg());
        }
    }

    @Override
    public CardLockResp deleteSecureKey() {
        return sdkManager.deleteSecureKey();
    }

    @Override
    public CardLockResp downloadAndInstallSecureApp(String eid) {
        // A null or empty eid returns code -2 without calling the manager, with data left at
        // false.
        if (TextUtils.isEmpty(eid)){
            CardLockResp response = new CardLockResp();
            response.setCode(-2);
            response.setErrorMsg("eid 不能为空");
            return response;
        }
        return sdkManager.downloadAndInstallSecureApp(eid, SdkVersion());
    }

    @Override
    public CardLockResp downloadSecureKey(String eid) {
        if (TextUtils.isEmpty(eid)){
            CardLockResp response = new CardLockResp();
            response.setCode(-2);
            response.setErrorMsg("eid 不能为空");
            return response;
        }
        return sdkManager.downloadSecureKey(eid, SdkVersion());
    }

    // 判断是否需要下载 SE APP
    @Override
    public CardLockResp isNeedDownloadSecureApp(String eid) {
        if (TextUtils.isEmpty(eid)){
            CardLockResp response = new CardLockResp();
            response.setCode(-2);
            response.setErrorMsg("eid 不能为空");
            return response;
        }
        return sdkManager.isSecureAppExist(eid, SdkVersion());
    }

    @Override
    public CardLockResp isSecureKeyExist() {
        return sdkManager.isSecureKeyExist();
    }
}
