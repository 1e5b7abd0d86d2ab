/*
 * The presenter checks a nickname or phone and uploads an avatar; the view gets a pass flag with
 * the checked value for each check, or the avatar's resulting URL.
 */
package com.oblanor.add.presenter;

import com.videogo.ui.BaseContract;

public interface MemberInfoContract extends BaseContract {

    interface View extends BaseContract.View<MemberInfoContract.Presenter> {
        void updateAvatar(String url);

        void updateNickName(boolean result, String nickName);

        void updatePhone(boolean result, String phone);
    }

    interface Presenter extends BaseContract.Presenter {
        void uploadAvatar(String picture);

        void checkNickName(String nickName);

        void checkPhone(String phone);
    }
}
