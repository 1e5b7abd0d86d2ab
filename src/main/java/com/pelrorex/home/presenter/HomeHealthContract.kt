/*
 * Declares the home health screen contract. The presenter handles member lists, unread share
 * messages, share replies and uploading all member data. The view receives member lists, unread
 * shares and the accepted, refused or failed outcome of a reply.
 */
package com.pelrorex.home.presenter

import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.ShareInfo
import com.videogo.model.v3.member.MemberInfo
import com.videogo.ui.BaseContract

interface HomeHealthContract {
    interface Presenter : BaseContract.Presenter {

        fun getMemberListLocal(): MutableList<MemberInfo>

        fun getMemberListRemote()

        fun getShareUnReadMessage(refreshInTime: Boolean)

        fun setShareReply(shareId: String, shareState: String)

        fun uploadAllMemberData()
    }

    interface View : BaseContract.View<Presenter> {

        fun updateMemberList(success: Boolean, list: MutableList<MemberInfo>)

        fun shareUnReadMessage(list: List<ShareInfo>?)

        fun setShareReplyAccept()

        fun setShareReplyRefuse()

        fun setShareReplyRefuseFail(exception: VideoGoNetSDKException)
    }
}
