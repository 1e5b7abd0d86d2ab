/*
 * Records and queries "collect" marks for album media in AlbumCollectRepository's local store,
 * keyed by each media's name. Each public method wraps one private worker in Observable.create,
 * runs it on the io scheduler and delivers the result to its callback on the Android main thread.
 * Each worker makes blocking repository calls through local(), emits one value, then completes. A
 * thrown exception reaches onError instead, and the callback then gets a fallback: false, an empty
 * list, 0 or an empty map.
 */
package com.talvitro.album.util

import com.videogo.data.talvitro.AlbumCollectRepository
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import com.videogo.model.v3.talvitro.LocalCollectInfo
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 本地编辑操作管理类
 */
object LocalEditManager {

    private val TAG = "LocalEditManager"

    /**
     * 取消收藏媒体
     */
    private fun cancelCollectOnWorker(mediaInfoList: List<AlbumMediaInfo>, subscriber: ObservableEmitter<Any>) {
        // Looks up each media by name and deletes only a record that exists, so names with no
        // record are skipped quietly.
        for (mediaInfo in mediaInfoList) {
            val collectInfo = AlbumCollectRepository.getCollectInfo(mediaInfo.name).local() as LocalCollectInfo?
            LogUtil.i(TAG, "cancelCollectMediaInfo: ${mediaInfo.name}")
            if (collectInfo != null) {
                AlbumCollectRepository.deleteCollectInfo(collectInfo).local()
            }
        }
        // Emits true once after the loop, so an empty list still reports success.
        subscriber.onNext(true)
        subscriber.onComplete()
    }

    /**
     * 收藏媒体
     */
    private fun collectOnWorker(mediaInfoList: List<AlbumMediaInfo>, subscriber: ObservableEmitter<Any>) {
        for (mediaInfo in mediaInfoList) {
            // Saves one new record per media, stamped with the time of its own save, so items in
            // one batch can differ by a few milliseconds.
            AlbumCollectRepository.saveCollectInfo(
                LocalCollectInfo(
                    mediaInfo.name,
                    System.currentTimeMillis()
                )
            ).local()
            LogUtil.i(TAG, "collectMediaInfo: ${mediaInfo.name}")
        }
        subscriber.onNext(true)
        subscriber.onComplete()
    }

    /**
     * 删除媒体对应的收藏记录
     */
    private fun deleteOnWorker(mediaInfoList: List<AlbumMediaInfo>, subscriber: ObservableEmitter<Any>) {
        // Does the same repository work as cancelCollectOnWorker; only the point where it logs
        // differs.
        for (mediaInfo in mediaInfoList) {
            val collectInfo = AlbumCollectRepository.getCollectInfo(mediaInfo.name).local() as LocalCollectInfo?
            if (collectInfo != null) {
                AlbumCollectRepository.deleteCollectInfo(collectInfo).local()
            }
            LogUtil.i(TAG, "deleteMediaInfo: ${mediaInfo.name}")
        }
        subscriber.onNext(true)
        subscriber.onComplete()
    }

    /**
     * 查询收藏文件名列表
     */
    private fun queryCollectFileNames(subscriber: ObservableEmitter<Any>) {
        // Each record's pid becomes the file name, in the order the repository returns them, so
        // records for "a.jpg" and "b.jpg" yield ["a.jpg", "b.jpg"].
        val collectList = AlbumCollectRepository.getCollectList().local() as List<LocalCollectInfo>
        val fileNameList = ArrayList<String>()
        for (collect in collectList) {
            fileNameList.add(collect.pid)
        }
        subscriber.onNext(fileNameList)
        subscriber.onComplete()
    }

    /**
     * 查询收藏数量
     */
    private fun queryCollectCount(subscriber: ObservableEmitter<Any>) {
        // Reads the count as a Long and narrows it to Int before emitting it.
        val count = AlbumCollectRepository.getCollectCount().local() as Long
        subscriber.onNext(count.toInt())
        subscriber.onComplete()
    }

    /**
     * 查询收藏状态
     */
    private fun queryCollectStatus(mediaInfoList: List<AlbumMediaInfo>, subscriber: ObservableEmitter<Any>) {
        // The LinkedHashMap keeps the input order, and a repeated name keeps one entry: [a.jpg,
        // b.jpg, a.jpg] with only a.jpg collected gives {a.jpg=1, b.jpg=0}.
        val collectStatusMap = LinkedHashMap<String, Int>()
        for (mediaInfo in mediaInfoList) {
            val collectInfo = AlbumCollectRepository.getCollectInfo(mediaInfo.name).local() as LocalCollectInfo?
            if (collectInfo != null) {
                collectStatusMap[mediaInfo.name] = 1
            } else {
                collectStatusMap[mediaInfo.name] = 0
            }
        }
        subscriber.onNext(collectStatusMap)
        subscriber.onComplete()
    }

    /**
     * 取消收藏媒体信息
     */
    fun cancelCollectMediaInfo(list: List<AlbumMediaInfo>, callback: (Boolean) -> Unit) {
        // If the worker throws, Observable.create sends the exception to onError, and edits made
        // before the failure stay in place.
        Observable.create<Any> { subscriber ->
            cancelCollectOnWorker(list, subscriber)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: Any) {
                    // Reports true whatever value was emitted.
                    callback(true)
                }

                override fun onError(e: Throwable) {
                    // Any failure, even one partway through the list, reports false.
                    callback(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * 收藏媒体信息
     */
    fun collectMediaInfo(list: List<AlbumMediaInfo>, callback: (Boolean) -> Unit) {
        Observable.create<Any> { subscriber ->
            collectOnWorker(list, subscriber)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: Any) {
                    callback(true)
                }

                override fun onError(e: Throwable) {
                    callback(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * 删除媒体信息
     */
    fun deleteMediaInfo(list: List<AlbumMediaInfo>, callback: (Boolean) -> Unit) {
        Observable.create<Any> { subscriber ->
            deleteOnWorker(list, subscriber)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: Any) {
                    // Unlike the two collect methods, this one passes on the emitted value;
                    // deleteOnWorker only ever emits true.
                    callback(result as Boolean)
                }

                override fun onError(e: Throwable) {
                    callback(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * 获取收藏文件名列表
     */
    fun getCollectFileNames(callback: (List<String>) -> Unit) {
        Observable.create<Any> { subscriber ->
            queryCollectFileNames(subscriber)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: Any) {
                    // The unchecked cast matches the ArrayList<String> that queryCollectFileNames
                    // emits.
                    callback(result as List<String>)
                }

                override fun onError(e: Throwable) {
                    // On failure it gives an empty list, which the caller cannot tell apart from
                    // having no collected media.
                    callback(ArrayList())
                }

                override fun onComplete() {}
            })
    }

    /**
     * 获取收藏数量
     */
    fun getMediaCollectCount(callback: (Int) -> Unit) {
        Observable.create<Any> { subscriber ->
            queryCollectCount(subscriber)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: Any) {
                    // Reads the value through Number, so an Int or a Long would both convert.
                    callback((result as Number).toInt())
                }

                override fun onError(e: Throwable) {
                    // On failure it reports 0, the same as an empty collection.
                    callback(0)
                }

                override fun onComplete() {}
            })
    }

    /**
     * 获取收藏状态
     */
    fun getMediaCollectStatus(list: List<AlbumMediaInfo>, callback: (Map<String, Int>) -> Unit) {
        Observable.create<Any> { subscriber ->
            queryCollectStatus(list, subscriber)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: Any) {
                    // The map holds 1 for collected names and 0 for the rest, in input order.
                    callback(result as Map<String, Int>)
                }

                override fun onError(e: Throwable) {
                    // On failure it gives an empty map, so no requested name has a status entry.
                    callback(LinkedHashMap())
                }

                override fun onComplete() {}
            })
    }

}
