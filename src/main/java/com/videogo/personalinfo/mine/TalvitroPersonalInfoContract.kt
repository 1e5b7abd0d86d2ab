/*
 * Defines the two sides of the personal-info screen: the presenter takes requests for the profile,
 * confirmation, avatar and birth, height and weight updates, and reports each outcome through the
 * matching view callback.
 */
package com.videogo.personalinfo.mine

import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.talvitro.UserProfileInfo
import com.videogo.ui.BaseContract

interface TalvitroPersonalInfoContract {

    interface View : BaseContract.View<Presenter> {

        fun getUserProfileInfoResult(info: UserProfileInfo?)

        fun getUserProfileInfoError(resultDes: String?, errorCode: Int)

        /**
         * Receives the same type that was passed to setUserInfoConfirm, so the view knows which
         * status was confirmed.
         */
        fun confirmSuccess(type: Int)

        fun confirmError(exception: VideoGoNetSDKException?)

        fun updateAvatarResult(url: String?, resultDes: String?, errorCode: Int)

        fun updateProfileBirthResult(result: Boolean, birth: String)

        fun updateProfileHeightResult(result: Boolean, height: Float)

        fun updateProfileWeightResult(result: Boolean, weight: Float)

        fun userProfileError(resultDes: String?, errorCode: Int)

    }

    interface Presenter : BaseContract.Presenter {

        fun getUserProfileInfo()

        fun setUserInfoConfirm(value: List<Int>, type: Int)

        fun updateAvatar()

        fun updateProfileBirth(birth: String)

        fun updateProfileHeight(height: Float)

        fun updateProfileWeight(weight: Float)

    }

}
