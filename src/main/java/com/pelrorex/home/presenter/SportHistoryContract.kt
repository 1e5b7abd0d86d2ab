/*
 * Declares a presenter whose getMemberList takes a remote flag and returns members directly, and a
 * view that receives the list through updateViewPager.
 */
package com.pelrorex.home.presenter

import com.videogo.model.v3.member.MemberInfo
import com.videogo.ui.BaseContract

interface SportHistoryContract {
    interface Presenter : BaseContract.Presenter {
        fun getMemberList(remote: Boolean): List<MemberInfo>
    }

    interface View : BaseContract.View<Presenter?> {
        fun updateViewPager(list: List<MemberInfo>)
    }
}
