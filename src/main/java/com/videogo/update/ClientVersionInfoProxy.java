/*
 * Pairs a server ClientVersionInfo with a patch spec and answers each version getter from
 * whichever source applies. Three checks pick the source from the spec's patch type, enable flag,
 * mode, user check, url and old apk path. Most getters return spec values when a check passes and
 * server values otherwise, while setters write only to the server info. The spec must first be
 * loaded by getUpdatePatchSpec. For types 1 and 3, getOldApkSource must also store the old apk
 * path before their checks can pass.
 */
package com.videogo.update;

import android.content.Context;
import android.text.TextUtils;

import com.videogo.data.configuration.SystemConfigRepository;
import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.model.v3.configuration.IClientVersionInfo;
import com.videogo.patch.PatchCheck;
import com.videogo.patch.PatchService;
import com.videogo.patch.PatchSpec;
import com.videogo.util.FileUtil;
import com.videogo.util.LocalInfo;

import java.io.File;

public class ClientVersionInfoProxy implements IClientVersionInfo {

    public ClientVersionInfo versionInfo = null;
    /**
     * Stays null until getUpdatePatchSpec runs, and each check treats null as having no patch
     * source.
     */
    public PatchSpec patchSpec = null;

    public ClientVersionInfoProxy(ClientVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public ClientVersionInfo getClientVersionInfo() {
        return versionInfo;
    }

    public void getUpdatePatchSpec() {
        patchSpec = PatchService.getUpdatePatchSpec();
    }

    @Override
    public boolean isUpdateChannel() {
        // Type 2 needs no old apk path or version match, only a passing user check and a url.
        if (patchSpec != null && patchSpec.patchType == 2 && PatchCheck.checkUserSpec(patchSpec)
                && !TextUtils.isEmpty(patchSpec.patchUrl)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isUpdatePatch() {
        // Type 1 also needs the enable flag, mode other than 1, and a stored old apk path. Its
        // patch name must equal getLatestVersion, which here reads the server info because type 1
        // matches neither channel check.
        if (patchSpec != null && patchSpec.enable && patchSpec.patchType == 1
                && TextUtils.equals(patchSpec.patchName, getLatestVersion()) && patchSpec.mode != 1
                && PatchCheck.checkUserSpec(patchSpec)
                && !TextUtils.isEmpty(patchSpec.patchUrl)
                && !TextUtils.isEmpty(patchSpec.oldApkSource)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isUpdateChannelPatch() {
        if (patchSpec != null && patchSpec.patchType == 3 && patchSpec.mode != 1
                && PatchCheck.checkUserSpec(patchSpec)
                && !TextUtils.isEmpty(patchSpec.patchUrl)
                && !TextUtils.isEmpty(patchSpec.oldApkSource)) {
            return true;
        }
        return false;
    }

    public String getOldApkSource(Context context) {
        // Skips the lookup once a path is stored. It runs only for an enabled type 1 patch that
        // names the latest version, or for any type 3 patch.
        if (patchSpec != null && patchSpec.oldApkSource == null
                && ((patchSpec.enable && patchSpec.patchType == 1
                        && TextUtils.equals(patchSpec.patchName, getLatestVersion()))
                        || patchSpec.patchType == 3)) {
            try {
                if (UpdateUtils.getInstalledApkPackageInfo(context, "com.oblatix.talvitro") != null) {
                    String path = UpdateUtils.getSourceApkPath(context, "com.oblatix.talvitro");
                    // The installed apk's path is kept only if its md5 equals the spec's old apk
                    // md5, so the patch checks pass only with that exact base apk.
                    if (!TextUtils.isEmpty(path) && UpdateUtils.checkApkMd5(path, patchSpec.oldApkMd5)) {
                        patchSpec.oldApkSource = path;
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and leaves the path null, so the type 1 and type 3 checks
                // stay false.
                e.printStackTrace();
            }
        }
        return patchSpec != null ? patchSpec.oldApkSource : null;
    }

    public File getUpdatePatchFile() {
        File dir = new File(LocalInfo.getExternalFilePath(), "patches");
        if(!dir.exists()) {
            dir.mkdirs();
        }
        // Needs a loaded spec. The file is named after the patch md5, or after the patch name when
        // the md5 is empty, so md5 "ab12" gives patches/ab12.patch.
        String fileName = (TextUtils.isEmpty(patchSpec.patchMd5) ? patchSpec.patchName : patchSpec.patchMd5) + ".patch";
        File patchFile = new File(dir, fileName);
        return patchFile;
    }

    public File getUpdateFile(Context context) {
        // Types 1 and 3 download into the patches folder, while type 2 and server packages use the
        // apk path.
        if (isUpdatePatch() || isUpdateChannelPatch()) {
            return getUpdatePatchFile();
        } else {
            return new File(UpdateUtils.getApkFilePath(context));
        }
    }

    public void cleanUpdatePatch() {
        // Removes the same patches folder that getUpdatePatchFile creates and writes into.
        FileUtil.deleteFiles(LocalInfo.getExternalFilePath() + "/patches");
    }

    public String getUpdatePatchVersion() {
        return patchSpec != null ? patchSpec.patchVersion : null;
    }

    public String getUpdatePatchMd5() {
        return patchSpec != null ? patchSpec.patchMd5 : null;
    }

    public void setUpdatePatchEnable(boolean enable) {
        if (patchSpec != null) {
            patchSpec.enable = enable;
        }
    }

    public void saveClientVersionInfo() {
        // Copies the resolved getter values, so for a channel source the saved info holds the
        // spec's url, md5, size, version, type and change log.
        ClientVersionInfo info = new ClientVersionInfo();
        info.setKey(getKey());
        info.setUpdateType(getUpdateType());
        info.setUpdatePackageUrl(getUpdatePackageUrl());
        info.setUpdatePackageSize(getUpdatePackageSize());
        info.setUpdatePackageMd5(getUpdatePackageMd5());
        info.setSlienceUpdate(getSlienceUpdate());
        info.setLatestVersion(getLatestVersion());
        info.setChangeLog(getChangeLog());
        SystemConfigRepository.saveClientVersionInfo(info).local();
    }

    @Override
    public int getKey() {
        return versionInfo.getKey();
    }

    @Override
    public void setKey(int key) {
        versionInfo.setKey(key);
    }

    @Override
    public String getChangeLog() {
        // Change log, silent flag, latest version and update type switch to the spec only for
        // types 2 and 3, so a type 1 patch keeps the server's values.
        return (isUpdateChannel() || isUpdateChannelPatch()) ? patchSpec.changeLog : versionInfo.getChangeLog();
    }

    @Override
    public void setChangeLog(String changeLog) {
        versionInfo.setChangeLog(changeLog);
    }

    @Override
    public long getUpdatePackageSize() {
        // Size, url and md5 switch to the spec for all three types. For a type 1 patch this gives
        // the patch's size and url but the md5 of the merged new apk.
        return (isUpdatePatch() || isUpdateChannel() || isUpdateChannelPatch()) ? patchSpec.patchSize : versionInfo.getUpdatePackageSize();
    }

    @Override
    public void setUpdatePackageSize(long updatePackageSize) {
        versionInfo.setUpdatePackageSize(updatePackageSize);
    }

    @Override
    public String getUpdatePackageUrl() {
        return (isUpdatePatch() || isUpdateChannel() || isUpdateChannelPatch()) ? patchSpec.patchUrl : versionInfo.getUpdatePackageUrl();
    }

    @Override
    public void setUpdatePackageUrl(String updatePackageUrl) {
        versionInfo.setUpdatePackageUrl(updatePackageUrl);
    }

    @Override
    public String getUpdatePackageMd5() {
        return (isUpdatePatch() || isUpdateChannel() || isUpdateChannelPatch()) ? patchSpec.newApkMd5 : versionInfo.getUpdatePackageMd5();
    }

    @Override
    public void setUpdatePackageMd5(String updatePackageMd5) {
        versionInfo.setUpdatePackageMd5(updatePackageMd5);
    }

    @Override
    public int getSlienceUpdate() {
        return (isUpdateChannel() || isUpdateChannelPatch()) ? patchSpec.slienceUpdate : versionInfo.getSlienceUpdate();
    }

    @Override
    public void setSlienceUpdate(int isSlienceUpdate) {
        versionInfo.setSlienceUpdate(isSlienceUpdate);
    }

    @Override
    public String getLatestVersion() {
        return (isUpdateChannel() || isUpdateChannelPatch()) ? patchSpec.patchName : versionInfo.getLatestVersion();
    }

    @Override
    public void setLatestVersion(String latestVersion) {
        versionInfo.setLatestVersion(latestVersion);
    }

    @Override
    public int getUpdateType() {
        return (isUpdateChannel() || isUpdateChannelPatch()) ? patchSpec.updateType : versionInfo.getUpdateType();
    }

    @Override
    public void setUpdateType(int updateType) {
        versionInfo.setUpdateType(updateType);
    }
}
