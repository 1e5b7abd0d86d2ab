/*
 * Declares the confirm-user-info contract: the presenter sends a confirmation list and the view
 * receives either the confirmed type or an error.
 */
package com.videogo.personalinfo.mine

import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BaseContract

interface SportsMineContract {


    interface View: BaseContract.View<Presenter> {
        fun confirmSuccess(type: Int)
        fun confirmError(exception: VideoGoNetSDKException?)
    }

    interface Presenter: BaseContract.Presenter {
        fun setUserInfoConfirm(value: MutableList<Int>, type: Int)

    }
}
