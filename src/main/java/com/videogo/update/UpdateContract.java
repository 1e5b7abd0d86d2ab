package com.videogo.update;

/**
 * The update screen and its presenter.
 */
public interface UpdateContract {

    interface View {
        /** status: the update type, 100 on a network error, 1000 when there is no update */
        void onCheckVersion(int status, ClientVersionInfoProxy versionInfo, boolean apkExist);

        /** percentage 0..100 */
        void onDownloadProgress(long percentage);
    }

    interface Presenter {
        void checkVersion();

        void startDownload();

        void cancelUpdate();

        void exitApp();

        void installApk();

        int getDownLoadStatus();

        void setDownLoadStatus(int downloadStatus);
    }
}
