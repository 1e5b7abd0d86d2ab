/*
 * Contract between the personal-info screen and its presenter: the presenter takes avatar, birth,
 * gender and scene requests, and reports results back through the view's update callbacks.
 */
package com.videogo.personalinfo.mine;

import android.graphics.Bitmap;

import com.videogo.ui.BaseContract;

public interface PersonInfoContract extends BaseContract{
    interface View extends BaseContract.View<Presenter>{
        /**
         * The presenter passes the SDK error description as desc and its error code as state; on
         * success the code stays 0.
         */
        void updateAvatar(String avatarUrl, String desc, int state);

        void updateFail();

        void updateBirthday(String birth);

        void updateSex(int sex);

        void updateScene(String scene);
    }

    interface Presenter extends BaseContract.Presenter{
        void updateHeadImage(Bitmap headImage);

        void openBirthModify();

        void openGenderModify();

        void openSceneModify();

        void getAvater();

        void updateBirth(String birth);

        void updateGender(int gender);

        void getSceneData();
    }
}
