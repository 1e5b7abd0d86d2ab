/*
 * Defines the feedback exchange: the view calls goToAuth and expects startUploadFiles with upload
 * info and a token. It then calls uploadLogFiles and learns the outcome through uploadFail with a
 * code, or through uploadSuccess. removeAuth clears the authorization state.
 */
package com.videogo.personalinfo.mine

import com.videogo.model.v3.questionfeedback.UploadUrlInfo
import com.videogo.ui.BaseContract

interface QuestionFeedbackContract {
    interface View : BaseContract.View<QuestionFeedbackContract.Presenter> {
        /**
         * 开始上传文件。
         */
        fun startUploadFiles(uploadUrlInfo: UploadUrlInfo, token: String)

        /**
         * 提示上传失败。
         */
        fun uploadFail(errorCode: Int)

        /**
         * 提示上传成功。
         */
        fun uploadSuccess()
    }
    interface Presenter : BaseContract.Presenter {
        /**
         * 鉴权
         */
        fun goToAuth()


        /**
         * 上传文件。
         */
        fun uploadLogFiles(uploadUrlInfo: UploadUrlInfo, token: String)

        /**
         * 清除鉴权信息
         */
        fun removeAuth()
    }
}
