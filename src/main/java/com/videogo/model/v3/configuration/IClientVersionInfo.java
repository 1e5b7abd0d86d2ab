package com.videogo.model.v3.configuration;

import android.content.Context;

/**
 * A new version of the app as the update screens show and download it: the full package, or a
 * patch against the installed one.
 */
public interface IClientVersionInfo {

    boolean isUpdateChannel();

    boolean isUpdatePatch();

    boolean isUpdateChannelPatch();

    String getOldApkSource(Context context);

    String getUpdatePatchMd5();

    void cleanUpdatePatch();

    int getKey();

    void setKey(int key);

    String getChangeLog();

    void setChangeLog(String changeLog);

    long getUpdatePackageSize();

    void setUpdatePackageSize(long updatePackageSize);

    String getUpdatePackageUrl();

    void setUpdatePackageUrl(String updatePackageUrl);

    String getUpdatePackageMd5();

    void setUpdatePackageMd5(String updatePackageMd5);

    int getSlienceUpdate();

    void setSlienceUpdate(int slienceUpdate);

    String getLatestVersion();

    void setLatestVersion(String latestVersion);

    int getUpdateType();

    void setUpdateType(int updateType);
}
