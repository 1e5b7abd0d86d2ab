/*
 * Holds the watch-face state shared across the app in one process-wide object: the remote
 * catalogue groups, the installed faces, the face in use, the one used before it and the one being
 * edited. The list setters clear and refill lists owned here, and the getters return those same
 * list instances, so changes made through a returned list change this state directly. Switching
 * the face in use updates the isInUse flags and calls the change listeners. Removing a single
 * installed face clears its localVersion and calls the removal listeners. clearAll empties both
 * lists, nulls the three face slots and drops every listener.
 */
package com.pelrorex.device.controller

import com.videogo.http.bean.v3.health.DialFileGroupInfo
import com.videogo.http.bean.v3.health.DialFileGroupInfo.DialFileInfo
import com.videogo.util.LogUtil

object WatchDialDataController {
    private const val TAG = "WatchDialDataController"
    /**
     * 远端表盘列表
     */
    private val mRemoteDialInfoList = arrayListOf<DialFileGroupInfo>()

    /**
     * 我已安装的表盘列表
     */
    private var mMineInstalledDialInfoList = arrayListOf<DialFileInfo>()

    /**
     * 当前正在使用的表盘信息
     */
    private var mCurrentUseDialInfo: DialFileInfo? = null

    /**
     * 当前正在进行编辑的表盘信息
     */
    private var mCurrentEditDialInfo: DialFileInfo? = null

    /**
     * 上次使用的表盘信息
     */
    private var mPreviousUsedDialInfo: DialFileInfo? = null

    /**
     * 当前使用的表盘改变监听器
     */
    private var mOnCurrentUsedDialChangedListeners = hashSetOf<OnCurrentUsedDialChangedListener>()

    /**
     * 表盘被移除监听器
     */
    private var mOnDialRemovedListeners = hashSetOf<OnDialRemovedListener>()

    /**
     * Replaces the contents, not the list object, so a list obtained earlier from the getter sees
     * the new groups; the installed-list setter below works the same way.
     */
    fun setRemoteDialInfoList(dialInfoList: ArrayList<DialFileGroupInfo>) {
        mRemoteDialInfoList.clear()
        mRemoteDialInfoList.addAll(dialInfoList)
    }

    fun getRemoteDialInfoList(): ArrayList<DialFileGroupInfo> {
        return mRemoteDialInfoList
    }

    fun setMineInstalledDialInfoList(dialInfoList: ArrayList<DialFileInfo>) {
        mMineInstalledDialInfoList.clear()
        mMineInstalledDialInfoList.addAll(dialInfoList)
    }

    /**
     * Clears localVersion on every given face, even one not in the list, and removes by equality.
     * Unlike removeInstalledDialInfo, this never calls the removal listeners.
     */
    fun removeInstalledDialInfoList(dialInfoList: List<DialFileInfo>) {
        for (dialInfo in dialInfoList) {
            dialInfo.localVersion = null
            mMineInstalledDialInfoList.remove(dialInfo)
        }
        // Logs the requested count, not the number actually found and removed.
        LogUtil.d(TAG, "remove size=${dialInfoList.size}")
    }

    /**
     * 获取已安装的表盘列表
     */
    fun getMineInstalledDialInfoList(): ArrayList<DialFileInfo> {
        return mMineInstalledDialInfoList
    }

    /**
     * 设置当前使用的表盘信息
     * @param dialInfo 当前使用的表盘信息
     */
    fun setCurrentUseDialInfo(dialInfo: DialFileInfo) {

        val old = mCurrentUseDialInfo
        // Uses DialFileInfo's own equality. Setting the face already in use returns before any
        // flag change or callback, so listeners never see a switch to the same face.
        if (old == dialInfo) {
            return
        }
        if (old != null) {
            old.isInUse = false
        }
        // 设置上一次使用的表盘信息
        mPreviousUsedDialInfo = old
        // Example: with A in use, setting B marks A as not in use, records A as previous, marks B
        // as in use and calls each listener with (A, B). On the first call ever, previous is null.
        dialInfo.isInUse = true
        mCurrentUseDialInfo = dialInfo
        // The listener set is a HashSet, so duplicates are ignored and call order is unspecified.
        // A callback must not add or remove listeners, because the set is being iterated.
        mOnCurrentUsedDialChangedListeners.forEach {
            it.onCurrentUsedDialChanged(mPreviousUsedDialInfo, mCurrentUseDialInfo!!)
        }
    }

    /**
     * 获取当前使用的表盘信息
     */
    fun getCurrentUseDialInfo(): DialFileInfo? {
        return mCurrentUseDialInfo
    }

    /**
     * 设置当前进行编辑的表盘信息
     * @param dialInfo 当前编辑的表盘信息，为空时，用于清除当前编辑的表盘
     */
    fun setCurrentEditDialInfo(dialInfo: DialFileInfo?) {
        mCurrentEditDialInfo = dialInfo
    }

    /**
     * 获取当前进行编辑的表盘信息
     */
    fun getCurrentEditDialInfo(): DialFileInfo? {
        return mCurrentEditDialInfo
    }

    /**
     * 添加已安装的表盘信息，已存在时不重复添加
     */
    fun addInstalledDialInfo(dialInfo: DialFileInfo) {
        // A linear scan by equality, so an equal but distinct object counts as already installed
        // and is not added.
        if (mMineInstalledDialInfoList.contains(dialInfo)) {
            return
        }
        mMineInstalledDialInfoList.add(dialInfo)
    }

    /**
     * 清空所有表盘相关信息
     */
    fun clearAll() {
        // Also removes all listeners, so anything registered must register again afterwards.
        mRemoteDialInfoList.clear()
        mMineInstalledDialInfoList.clear()
        mPreviousUsedDialInfo = null
        mCurrentUseDialInfo = null
        mCurrentEditDialInfo = null
        mOnCurrentUsedDialChangedListeners.clear()
        mOnDialRemovedListeners.clear()
    }

    /**
     * 添加当前表盘改变监听器
     * @param listener 当前表盘改变监听器
     */
    fun addCurrentUsedDialChangedListener(listener: OnCurrentUsedDialChangedListener) {
        this.mOnCurrentUsedDialChangedListeners.add(listener)
    }

    /**
     * 移除当前表盘改变监听器
     * @param listener 当前表盘改变监听器
     */
    fun removeCurrentUsedDialChangedListener(listener: OnCurrentUsedDialChangedListener) {
        this.mOnCurrentUsedDialChangedListeners.remove(listener)
    }

    /**
     * 添加表盘被移除监听器
     * @param listener 表盘移除监听器
     */
    fun addDialRemovedListener(listener: OnDialRemovedListener) {
        this.mOnDialRemovedListeners.add(listener)
    }

    /**
     * 移除表盘被移除监听器
     * @param listener 表盘被移除监听器
     */
    fun removeDialRemovedListener(listener: OnDialRemovedListener) {
        this.mOnDialRemovedListeners.remove(listener)
    }

    /**
     * 移除已安装的表盘信息
     * @param dialInfo 需要移除的表盘信息
     */
    fun removeInstalledDialInfo(dialInfo: DialFileInfo) {
        // 重置本地版本
        dialInfo.localVersion = null
        // remove returns false when the face is absent, but the localVersion reset and the removal
        // callbacks still run in that case.
        val removeResult = mMineInstalledDialInfoList.remove(dialInfo)
        LogUtil.d(TAG, "remove dialName:${dialInfo.dialName} removeResult:$removeResult")
        mOnDialRemovedListeners.forEach {
            it.onDialRemoved(dialInfo)
        }
    }

    /**
     * 当前使用表盘改变监听器
     */
    interface OnCurrentUsedDialChangedListener {
        /**
         * 当前使用的表盘改变
         * @param previousDialInfo 之前使用的表盘
         * @param currentDialInfo 当前使用的表盘
         */
        fun onCurrentUsedDialChanged(previousDialInfo: DialFileInfo?, currentDialInfo: DialFileInfo)
    }

    /**
     * 表盘被移除监听器
     */
    interface OnDialRemovedListener {
        /**
         * 表盘被移除
         * @param dialInfo 被移除的表盘信息
         */
        fun onDialRemoved(dialInfo: DialFileInfo)
    }
}
