/*
 * Orders members so that each isShared group is contiguous, with groups in ascending isShared
 * order. Members with isShared 1 are ordered by their first shareUser's createTime, or by their
 * own createTime when they have no shareUser. All other groups are ordered by member createTime.
 */
package com.pelrorex.home.util

import com.videogo.model.v3.member.MemberInfo

object MemberSortUtil {

    /**
     * 先按照分无序有序，有序再按照分享创建时间由早到晚排序，
     * 无序按照成员创建时间由早到晚排序
     */
    fun sort(sourceList: List<MemberInfo>): List<MemberInfo> {
        val sortByShare = sourceList.sortedWith(compareBy { it.isShared })
        // groupBy keeps encounter order, so the sort above decides group order. For example,
        // isShared values 1, 0, 1 put the 0 group first.
        val map = sortByShare.groupBy {
            it.isShared
        }
        val resultList: MutableList<MemberInfo> = arrayListOf()
        map.forEach {
            val isShared = it.key
            when (isShared) {
                1 -> {
                    // 有序
                    val sortShareMap = it.value.sortedWith(
                        compareBy { member ->
                            if (member.shareUser.isNullOrEmpty()) member.createTime else member.shareUser[0]!!.createTime
                        }
                    )
                    resultList.addAll(sortShareMap)
                }
                else -> {
                    resultList.addAll(it.value.sortedWith(compareBy { member -> member.createTime }))
                }
            }
        }
        return resultList
    }

}
