/*
 * Data class event pairing a MemberInfo with an Int refreshState, both mutable; the companion
 * names refreshState values 0, 1 and 2 as add, delete and update, but nothing enforces them.
 */
package com.videogo.eventbus.health

import com.videogo.model.v3.member.MemberInfo

data class MemberDataChangeEvent(var memberInfo: MemberInfo, var refreshState: Int) {
    companion object {
        const val ADD_MEMBER_REFRESH = 0
        const val DELETE_MEMBER_REFRESH = 1
        const val UPDATE_MEMBER_REFRESH = 2
    }
}
