package com.videogo.terminalmanage;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

// 第三方账号绑定页面
public interface ThirdBindContract {

    interface View extends BaseContract.View<Presenter> {
        void unbindSuccess();

        void unbindFail(VideoGoNetSDKException e);
    }

    interface Presenter extends BaseContract.Presenter {
        // 解绑第三方账号
        void unbindThirdAccount(String oauthType, String userId);
    }
}
