/*
 * Asks the server in the background for the latest client version and wraps the answer in a
 * ClientVersionInfoProxy, which may switch to a patch spec as the source. It then checks whether
 * the matching apk is already on the device, merging a downloaded patch into one if needed. The
 * result code, proxy and apk flag go to the callback. When postDoneEvent is set, it may also set
 * the main page tip and then posts a done event.
 */
package com.videogo.update;

import android.content.Context;
import android.text.TextUtils;

import com.videogo.common.HikAsyncTask;
import com.videogo.data.configuration.SystemConfigRepository;
import com.videogo.eventbus.updateevent.CheckVersionDoneEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.util.LocalInfo;

import org.greenrobot.eventbus.EventBus;

public class CheckVersionAsyncTask extends HikAsyncTask<Void, Integer, Integer> {
    public Context context;
    public ICheckVersionTaskCallBack callBack;
    public ClientVersionInfoProxy versionInfoProxy = null;
    public boolean apkExist = false;
    public boolean postDoneEvent = false;

    public CheckVersionAsyncTask(Context context, ICheckVersionTaskCallBack callBack, boolean postDoneEvent) {
        this.context = context;
        this.callBack = callBack;
        this.postDoneEvent = postDoneEvent;
    }
    
    @Override
    public Integer doInBackground(Void... arg0) {
        try {
            // Returns 1000 when the server sends no info or the chosen package url is empty, and
            // 100 on a network SDK error.
            ClientVersionInfo client = SystemConfigRepository.checkClientConfigVersion().remote();
            if (client == null) {
                return 1000;
            }
            versionInfoProxy = new ClientVersionInfoProxy(client);
            // The patch spec is loaded first because every isUpdate check and switching getter of
            // the proxy reads it.
            versionInfoProxy.getUpdatePatchSpec();
            // Fills oldApkSource, which isUpdatePatch and isUpdateChannelPatch require to be
            // non-empty, so it too must run before the getters and checks below.
            versionInfoProxy.getOldApkSource(context);
            if (!TextUtils.isEmpty(versionInfoProxy.getUpdatePackageUrl())) {
                if (versionInfoProxy.isUpdateChannel() || versionInfoProxy.isUpdateChannelPatch()) {
                    // For channel sources the proxy's values overwrite the cached version info,
                    // and the md5 checked is the patch spec's new apk md5.
                    versionInfoProxy.saveClientVersionInfo();
                    apkExist = UpdateUtils.isApkExist(context, versionInfoProxy.getUpdatePackageMd5());
                } else {
                    apkExist = UpdateUtils.isApkExist(context, client.getUpdatePackageMd5());
                }
                // No complete apk yet: try to build it from the downloaded patch
                if (!apkExist && (versionInfoProxy.isUpdatePatch() || versionInfoProxy.isUpdateChannelPatch())) {
                    if (UpdateUtils.mergeUpdatePatch(context, versionInfoProxy, versionInfoProxy.getUpdatePatchFile())) {
                        // After a merge, the md5 checked comes from the spec for channel patches
                        // and from the server for plain patches, matching the choice above.
                        apkExist = UpdateUtils.isApkExist(context, versionInfoProxy.isUpdateChannelPatch() ? versionInfoProxy.getUpdatePackageMd5() : client.getUpdatePackageMd5());
                    }
                }
                // Returns the update type, read from the patch spec for channel sources and from
                // the server info otherwise.
                return versionInfoProxy.getUpdateType();
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            return 100;
        }
        return 1000;
    }
    
    @Override
    public void onPostExecute(Integer result) {
        // A result of 10000 skips the callback, but the tip and done event below still run.
        if (result != 10000) {
            callBack.callback(result, versionInfoProxy, apkExist);
        }
        if (postDoneEvent) {
            switch (result) {
                case 1:
                    LocalInfo.getInstance().setMainPageTipDialog(1);
                    break;
                case 2:
                    // Update type 2 sets the tip only when the silent update value is 0 or 2,
                    // while type 1 always sets it.
                    if (versionInfoProxy.getSlienceUpdate() == 0 || versionInfoProxy.getSlienceUpdate() == 2) {
                        LocalInfo.getInstance().setMainPageTipDialog(1);
                    }
                    break;
            }
            EventBus.getDefault().post(new CheckVersionDoneEvent());
        }
    }
}
