/*
 * Starts the editing engine and its human-detection models, fetches and downloads a license file,
 * and forwards login through an optional user plugin. initSDK sets reader limits and initializes
 * EditorEngine with the configured license path. initARScene loads the face, avatar, hand and
 * segmentation models from app assets on the UI thread, using either that path or a license file
 * downloaded after getSdkLicense. Login calls report their result to the attached MainView.
 */
package com.veltatix.myvideoapp.activity.presenter;

import android.text.TextUtils;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.myvideoapp.activity.iview.MainView;
import com.veltatix.myvideoapp.bean.LicenseInfo;
import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.video.engine.util.WhiteList;
import com.veltatix.video.libplugin.PluginManager;
import com.veltatix.video.libplugin.user.IUserPlugin;
import com.veltatix.video.logic.manager.PreferencesManager;
import com.veltatix.video.logic.utils.AppNetAPi;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.net.custom.BaseResponse;
import com.veltatix.video.net.custom.RequestCallback;
import com.veltatix.video.net.custom.SimpleDownListener;
import com.veltatix.video.net.model.Progress;

import java.io.File;

public class MainPresenter extends Presenter<MainView> {
    /**
     * File names of detection models and data under assets:/facemode/, joined with that prefix in
     * initARScene.
     */
    public static final String HUMAN_SEG_MODEL = "ms_humanseg_medium_v2.0.0.model";
    public static final String HUMAN_SEG_LEVEL_LOW_MODEL = "ms_humanseg_small_v2.0.0.model";
    public static final String AVATAR_MODEL = "ms_avatar_v2.0.0.model";
    public static final String ADVANCED_BEAUTY_DAT = "advancedbeauty_v1.0.1.dat";
    public static final String FACE_COMMON_DAT = "facecommon_v1.0.1.dat";

    private void downloadAuthorFile(String url) {
        // On completion, the downloaded file's path is stored in preferences and detection is
        // initialized again with that file as the license.
        AppNetAPi.download(url, url, PathUtils.getLicenseFileFolder(), "", new SimpleDownListener(url) {
            @Override
            public void onFinish(File file, Progress progress) {
                PreferencesManager.get().setAuthorFilePath(file.getAbsolutePath());
                initARScene(file.getAbsolutePath());
            }
        });
    }

    public void initARScene() {
        initARScene(ProjectConfig.getLicPath());
    }

    private void getSdkLicense() {
        // A missing response or missing data ends here. Otherwise the end time is stored, and the
        // authorization file is downloaded only when its URL is non-empty.
        AppNetAPi.getSdkLicense(null, new RequestCallback<LicenseInfo>() {
            @Override
            public void onSuccess(BaseResponse<LicenseInfo> response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                PreferencesManager.get().setAuthorEndTime(response.getData().getEndTimestamp());
                String path = response.getData().getAuthorizationFileUrl();
                if (!TextUtils.isEmpty(path)) {
                    downloadAuthorFile(path);
                }
            }

            @Override
            public void onError(BaseResponse<LicenseInfo> response) {

            }
        });
    }


    private void initARScene(String licensePath) {
        // Does nothing unless hasARModule returns 1. The setup is handed to
        // ThreadUtils.runOnUiThread, and each load's result flag is only logged, so a failed load
        // does not stop the later ones.
        if (NvsStreamingContext.hasARModule() == 1) {
            ThreadUtils.runOnUiThread(() -> {

                String faceMode = "assets:/facemode/ms_face240_v3.0.1.model";
                // Only the face model and the segmentation model get the license path; the avatar
                // and hand models get null.
                boolean success = NvsStreamingContext.initHumanDetection(Utils.getApp(), faceMode, licensePath, 32795);
                boolean faceCommonSuccess = NvsStreamingContext.setupHumanDetectionData(7, "assets:/facemode/" + FACE_COMMON_DAT);
                boolean advancedBeautySuccess = NvsStreamingContext.setupHumanDetectionData(8, "assets:/facemode/" + ADVANCED_BEAUTY_DAT);
                boolean fakeFaceSuccess = NvsStreamingContext.setupHumanDetectionData(0, "assets:/facemode/" + "fakeface_v1.0.1.dat");
                boolean avatarSuccess = NvsStreamingContext.initHumanDetectionExt(Utils.getApp(), "assets:/facemode/" + AVATAR_MODEL, null, 4);
                //初始化手势模型
                boolean handSuccess = NvsStreamingContext.initHumanDetectionExt(Utils.getApp(), "assets:/facemode/ms_hand_v2.0.0.model", null, 1536);
                //人像分割
                String segModelFile = HUMAN_SEG_MODEL;
                // Devices whose CPU level is 0 get the small segmentation model instead of the
                // medium one; without a streaming context the medium one stays.
                if (NvsStreamingContext.getInstance() != null && NvsStreamingContext.getInstance().getDeviceCpuLevel() == 0) {
                    segModelFile = HUMAN_SEG_LEVEL_LOW_MODEL;
                }
                boolean segHuman = NvsStreamingContext.initHumanDetectionExt(Utils.getApp(), "assets:/facemode/" + segModelFile, licensePath, 256);
                LogUtils.d("--initSuccess-->" + success + ",faceCommonSuccess=" + faceCommonSuccess + ",advancedBeautySuccess=" + advancedBeautySuccess + ",avatarSuccess=" + avatarSuccess + "--fakeFaceSuccess-->" + fakeFaceSuccess + "--segHuman-->" + segHuman + "---handSuccess---" + handSuccess);

            });
        }
    }

    public void initSDK() {
        // The icon reader limit of 2 applies only on devices the white list flags; all reader
        // limits are set before EditorEngine.init.
        if (WhiteList.isNeedSetMaxIconReaderWhiteList()) {
            NvsStreamingContext.setMaxIconReader(2);
        }
        NvsStreamingContext.setMaxReaderCount(8);
        NvsStreamingContext.setMaxImageReaderCount(6);
        EditorEngine.init(ProjectConfig.getLicPath());
    }

    private void initMemeLeaK() {
    }

    public boolean isLogin() {
        // With no user plugin, the user counts as not logged in.
        IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
        if (userPlugin == null) {
            return false;
        }

        return userPlugin.isLogin();
    }

    public void login() {
        IUserPlugin userPlugin = PluginManager.get().getUserPlugin();
        // Without a plugin nothing happens and the view gets no callback. Otherwise, either
        // outcome reaches the view only if it is still attached.
        if (userPlugin != null) {
            userPlugin.login(new IUserPlugin.ILoginCallBack() {
                @Override
                public void onLoginFailed(int error) {
                    if (getView() != null) {
                        getView().onLoginBack(false);
                    }
                }

                @Override
                public void onLoginSuccess(String token) {
                    if (getView() != null) {
                        getView().onLoginBack(true);
                    }
                }
            });
        }
    }
}
