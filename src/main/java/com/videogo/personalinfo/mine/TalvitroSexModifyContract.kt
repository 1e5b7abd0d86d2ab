/*
 * Declares the gender change exchange. The presenter updates either the gender or the public info
 * for a sex value. The view gets a Boolean result with that same sex, or userProfileError with a
 * description and code.
 */
package com.videogo.personalinfo.mine

import com.videogo.ui.BaseContract

/**
 * 变更性别
 */
interface TalvitroSexModifyContract {

    interface Presenter : BaseContract.Presenter {

        /**
         * 更新性别
         */
        fun updateProfileGender(sex: Int)

        /**
         * 更新公开信息
         */
        fun updatePublicInfo(sex: Int)
    }

    interface View : BaseContract.View<Presenter> {
        fun updateProfileGenderResult(result: Boolean, sex: Int)

        fun updateProfilePublicInfoResult(result: Boolean, sex: Int)

        fun userProfileError(resultDes: String?, errorCode: Int)
    }
}
