/*
 * Acts as an abstract base for syncing a member's health data, both pulled from the server and
 * read over BLE. Data is pulled either per device (watch types only) or per user, depending on
 * queryRemoteDataDimensionality. Remote pulls are submitted as tasks under the key memberId +
 * threadFlag, and their futures are kept in a concurrent map so they can be cancelled per key or
 * all at once. Subclasses supply the request, latest-time lookup and refresh hooks; refreshHome
 * runs only when a remote pull reports true.
 */
package com.pelrorex.home.data.sync

import com.pelrorex.home.util.DateUtil
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.util.DeviceUtil
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

/**
 * @Description:  数据同步工具类
 */
abstract class CommonSync {

    companion object {
        const val USER_DIMENSIONALITY = 0 //用户数据级别维度
        const val DEVICE_DIMENSIONALITY = 1 //设备数据级别维度
    }

    /**
     * Used as the log tag and as the suffix of the task key in syncRemote, so subclasses that
     * override it get their own keys.
     */
    open val threadFlag = "CommonSync"

    /**
     * Any value other than the two constants matches no branch in syncBle, syncRemote or
     * syncRemoteAndBle, so nothing is synced.
     */
    open var queryRemoteDataDimensionality = DEVICE_DIMENSIONALITY  // 拉取远端数据的维度 默认设备维度

    /**
     * Maps each task key to the futures submitted under it; these lists are the only handles used
     * for cancellation.
     */
    private val mFlagFutureTask: ConcurrentHashMap<String, ArrayList<Future<*>>> =
        ConcurrentHashMap()

    private fun addTask(key: String, future1: Future<*>) {
        LogUtil.i("CommonSync", "addTask key = $key")
        // compute runs atomically per key. An existing list is first pruned of finished futures
        // and then extended, so it does not keep growing with completed tasks; a missing key gets
        // a new one-element list.
        mFlagFutureTask.compute(key) { _, value ->
            value?.apply {
                removeAll { it.isDone }
                add(future1)
            } ?: run {
                ArrayList<Future<*>>().apply {
                    add(future1)
                }
            }
        }
    }

    private fun startAsyncSingleTask(key: String, runFun: () -> Unit) {
        LogUtil.i("CommonSync", "startAsyncTask key = $key")
        // All tasks with the same key go to the pool that ThreadManager returns for that key.
        val future = ThreadManager.getSinglePool(key).submit {
            runFun.invoke()
        }
        // The future is registered after submit, so a task that has already finished is still
        // stored and is pruned on the next addTask for this key.
        addTask(key, future)
    }

    fun cancelAllTask() {
        for (key in mFlagFutureTask.keys) {
            // remove is atomic with compute for the same key, so the detached list is no longer
            // mutated by addTask while it is iterated here.
            val futures = mFlagFutureTask.remove(key) ?: continue
            for (future in futures) {
                // cancel(true) interrupts a running task and returns false for one that has
                // already completed.
                val cancel = future.cancel(true)
                LogUtil.i("CommonSync", "cancelAllTask cancelAllTask key = $key cancel=$cancel")
            }
        }
    }

    /**
     * The parameter shadows the threadFlag property, so the exact key must be passed; tasks
     * started by syncRemote are stored under memberId + threadFlag.
     */
    fun cancelMateFlagTask(threadFlag: String) {
        val futures = mFlagFutureTask.remove(threadFlag)
        if (futures != null) {
            for (future in futures) {
                val cancel = future.cancel(true)
                LogUtil.i("CommonSync", "cancelMateFlagTask key = $threadFlag cancel=$cancel")
            }
        }
    }

    /**
     * 获取服务端数据 按照设备维度拉取（主要是4G设备 和 手表（数据可能存在多设备的情况））
     * step 1获取当前成员所有设备，并且过滤设备
     * step 2根据设备获取本地最近一次上传的数据
     * step 3判断是否需要拉取服务端数据并请求远端数据
     * step 4保存数据并刷新当前列表
     */
    open fun queryDeviceDimensionality(endTime: String, memberId: String) {
        val list = HealthDeviceRepository.getMemberDevices(memberId, true).local()
        if (!list.isNullOrEmpty()) {
            //step 1 创建一个结果集合存放手表和4g设备的请求结果
            val taskArray = ArrayList<Boolean>()
            //step 2 依次过滤成员的设备
            for (device in list) {
                // Only watch device types are queried; other devices are skipped. Each query runs
                // in turn on the current thread, and its Boolean decides the refresh.
                if (DeviceUtil.isWatchBt(device.deviceType) || DeviceUtil.isWatch4G(device.deviceType)) {
                    taskArray.add(
                        queryDeviceLatestRemoteInfoAndRequestRemote(device, memberId, endTime)
                    )
                }
            }
            //step 3 汇总全部结果
            if (taskArray.isNotEmpty() && taskArray.size > 0) {
                //求并集，只要有一个true就刷新首页列表和图表
                val result = taskArray.contains(true)
                LogUtil.debugLog(threadFlag, "syncData queryDeviceDimensionality zip result = $result")
                // refreshHome runs once if any device returned true; for example, results [false,
                // true] give one refresh, and [false, false] give none.
                if (result) {
                    //step 4 刷新首页列表和图表
                    refreshHome()
                }
            }
        } else {
            // A null or empty device list only logs; nothing is requested and nothing is
            // refreshed.
            LogUtil.debugLog(threadFlag, "syncData queryDeviceDimensionality list  = null")
        }
    }


    /**
     * 获取服务端数据 按照用户维度拉取（仅仅是手机的数据，不关联设备）
     * step 1根据设备获取本地最近一次上传的数据
     * step 2判断是否需要拉取服务端数据并请求远端数据
     * step 3保存数据并刷新当前列表
     */
    open fun queryUserDimensionality(time: Long, endTime: String, memberId: String) {
        // step 1判断最近一次同步的时间是否是默认值（第一次同步）,不是就用来拉取增量的数据
        val startTime: String? = if (time > 1000) {
            // A time of 1000 or less is treated as "never synced" and gives a null startTime; for
            // example, 0 gives null and the request has no lower bound.
            DateUtil.formatTime(time)
        } else null
        LogUtil.debugLog(threadFlag, "syncData queryUserDimensionality startTime = $startTime  endTime = $endTime")
        //step 2 远端请求数据
        val onNext = requestDataRemote(memberId, startTime, endTime, null)
        LogUtil.debugLog(threadFlag, "syncData queryUserDimensionality onNext result = $onNext")
        if (onNext) {
            //step 3 刷新首页列表和图表
            refreshHome()
        }
    }

    /**
     * 同步本地蓝牙设备数据
     * step 1 获取最近一次同步本地数据的时间
     * step 2 根据时间来同步本地蓝牙设备数据
     */
    open fun syncBle(memberId: String, time: Long? = null) {
        LogUtil.debugLog(
            threadFlag, "syncData syncBle queryRemoteDataDimensionality = $queryRemoteDataDimensionality"
        )
        // step 1 最近一次的时间不为null 说明外部处理好了,传入时间的优先级最高
        if (time != null) {
            // 请求最近一次同步上去的时间之后的本地数据
            requestDataBle(time, memberId)
        } else {
            // 获取需要同步数据的时间，根据当前数据拉取的维度进入不同流程
            when (queryRemoteDataDimensionality) {
                // The BLE time comes from the subclass lookup callback rather than from the
                // caller.
                DEVICE_DIMENSIONALITY -> {
                    getDeviceLatestInfo(memberId) {
                        // step 2 根据时间来同步本地蓝牙设备数据
                        requestDataBle(it, memberId)
                    }
                }
                USER_DIMENSIONALITY -> {
                    getUserLatestInfo(memberId) {
                        // step 2 根据时间来同步本地蓝牙设备数据
                        requestDataBle(it, memberId)
                    }
                }
            }
        }
    }

    /**
     *
     * 同步云端健康数据，获取最新上传到云端的时间，然后拿着时间去服务端拉取数据，
     * step 1 获取当前时间
     * step 2 在单线程池中异步拉取数据
     */
    open fun syncRemote(memberId: String, time: Long? = null) {
        LogUtil.debugLog(
            threadFlag, "syncData syncRemote queryRemoteDataDimensionality = $queryRemoteDataDimensionality"
        )
        // All remote pulls for one member and one threadFlag share a key, so
        // cancelMateFlagTask(memberId + threadFlag) stops them.
        startAsyncSingleTask(memberId + threadFlag) {
            // endTime is taken when the task runs, not when it is queued.
            val endTime = DateUtil.formatTime(System.currentTimeMillis())
            // The dimension is read inside the task, so a change made after queuing still affects
            // a task that has not started yet.
            when (queryRemoteDataDimensionality) {

                DEVICE_DIMENSIONALITY -> {
                    queryDeviceDimensionality(endTime, memberId)
                }

                USER_DIMENSIONALITY -> {
                    // A time passed in, as syncRemoteAndBle does in the user dimension, skips a
                    // second latest-time lookup.
                    if (time != null) {
                        queryUserDimensionality(time, endTime, memberId)
                    } else {
                        getUserLatestInfo(memberId) {
                            queryUserDimensionality(it, endTime, memberId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts both the remote pull and the BLE sync. In the device dimension, the remote path
     * ignores time and finds its own per-device start. In the user dimension, one lookup of the
     * latest time feeds both.
     */
    open fun syncRemoteAndBle(memberId: String) {
        LogUtil.debugLog(
            threadFlag, "syncData syncRemoteAndBle queryRemoteDataDimensionality = $queryRemoteDataDimensionality"
        )
        when (queryRemoteDataDimensionality) {
            DEVICE_DIMENSIONALITY -> {
                // syncRemote returns right after queuing its task, so the device lookup for BLE
                // below does not wait for the remote pull.
                syncRemote(memberId)
                getDeviceLatestInfo(memberId) {
                    syncBle(memberId, it)
                }
            }
            USER_DIMENSIONALITY -> {
                getUserLatestInfo(memberId) {
                    syncRemote(memberId, it)
                    // Because a non-null time is passed, syncBle goes straight to requestDataBle
                    // without looking the time up again.
                    syncBle(memberId, it)
                }
            }
        }
    }

    /**
     * 子类实现 刷新首页列表和图表
     */
    abstract fun refreshHome()

    /**
     * 子类实现 请求云端服务端健康数据，解析完毕存入本地
     */
    abstract fun requestDataRemote(memberId: String, startTime: String?, endTime: String, deviceSerial: String?): Boolean

    /**
     * 子类实现 请求蓝牙数据，解析完毕存入本地
     */
    abstract fun requestDataBle(time: Long, memberId: String)

    /**
     * 子类实现 查询设备最新上传的那条数据的云端数据
     */
    abstract fun queryDeviceLatestRemoteInfoAndRequestRemote(
        deviceInfo: HealthDeviceInfo, memberId: String, endTime: String
    ): Boolean

    /**
     * 获取设备最新上传的云端时间
     */
    abstract fun getDeviceLatestInfo(memberId: String, function: (Long) -> Unit)

    /**
     * 获取用户最新上传的云端时间
     */
    abstract fun getUserLatestInfo(memberId: String, function: (Long) -> Unit)
}
