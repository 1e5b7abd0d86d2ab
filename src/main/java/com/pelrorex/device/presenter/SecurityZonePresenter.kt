/*
 * Reads a device's location share switch and security zone list, saves an edited zone list, and
 * reports every outcome to mView. getPageData runs loadPageData directly on a long-pool thread.
 * getSecurityZoneList and setSecurityZoneList each wrap one blocking repository call in an
 * Observable handed to subscribeAsync. The blocking helpers sit in the companion object and
 * receive the presenter or emitter as arguments.
 */
package com.pelrorex.device.presenter

import com.pelrorex.device.data.securityzone.ModelSecurityZoneRepository
import com.pelrorex.device.model.SecurityZoneInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SecurityZonePresenter(var mView: SecurityZoneContract.View) : BasePresenter(),
    SecurityZoneContract.Presenter {

    companion object {
        const val TAG = "SecurityZonePresenter"

        /**
         * Runs the switch query and then the zone query in sequence, so a failed switch query
         * skips the zone query and the view gets setErrorView instead of updateView. Only
         * VideoGoNetSDKException is caught here; other exceptions, including a failed cast,
         * propagate out of the pool task.
         */
        private fun loadPageData(deviceSerial: String, presenter: SecurityZonePresenter) {
            try {
                val locationShareSwitch = ModelSecurityZoneRepository.queryLocationShareSwitch(deviceSerial).remote() as Boolean
                // The cast to List<SecurityZoneInfo> only checks that the result is a List,
                // because element types are erased at runtime.
                val securityZoneList = ModelSecurityZoneRepository.querySecurityZoneList(deviceSerial).remote() as List<SecurityZoneInfo>
                presenter.mView.updateView(locationShareSwitch, securityZoneList)
            } catch (e: VideoGoNetSDKException) {
                presenter.mView.setErrorView(e)
            }
        }

        private fun queryZoneList(
            deviceSerial: String, emitter: ObservableEmitter<List<SecurityZoneInfo>>
        ) {
            val remote = ModelSecurityZoneRepository.querySecurityZoneList(deviceSerial).remote() as List<SecurityZoneInfo>
            emitter.onNext(remote)
            emitter.onComplete()
        }

        private fun saveZoneList(
            deviceSerial: String,
            securityZones: List<SecurityZoneInfo>, emitter: ObservableEmitter<Boolean>
        ) {
            // The Boolean from the repository becomes the single onNext value. A returned false
            // still completes normally, and the observer in setSecurityZoneList turns it into a
            // failure.
            val remote = ModelSecurityZoneRepository.setSecurityZoneList(deviceSerial, securityZones).remote() as Boolean
            emitter.onNext(remote)
            emitter.onComplete()
        }
    }

    override fun getPageData(deviceSerial: String) {
        val presenter = this
        // This path bypasses subscribeAsync, unlike the other two requests, so the view methods
        // are called on the pool thread that ran loadPageData.
        ThreadManager.getLongPool().threadPool.execute {
            loadPageData(deviceSerial, presenter)
        }
    }

    override fun getSecurityZoneList(deviceSerial: String) {
        subscribeAsync(Observable.create<List<SecurityZoneInfo>> { emitter ->
            queryZoneList(deviceSerial, emitter)
        }, object : Observer<List<SecurityZoneInfo>> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(result: List<SecurityZoneInfo>) {
                LogUtil.debugLog(TAG, "querySecurityZoneList onNext:$result")
                mView.updateSecurityZoneView(result)
            }

            override fun onError(e: Throwable) {
                LogUtil.debugLog(TAG, "querySecurityZoneList onError")
                mView.setErrorView(e as? VideoGoNetSDKException ?: VideoGoNetSDKException())
            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "querySecurityZoneList onComplete")
            }
        })
    }

    override fun setSecurityZoneList(deviceSerial: String, securityZones: List<SecurityZoneInfo>) {
        subscribeAsync(Observable.create<Boolean> { emitter ->
            saveZoneList(deviceSerial, securityZones, emitter)
        }, object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(result: Boolean) {
                LogUtil.debugLog(TAG, "setSecurityZoneList result:$result")
                // A false result means the zones were not saved, so it is reported as a failure.
                if (result) {
                    mView.updateSecurityZoneSuccess()
                } else {
                    mView.updateSecurityZoneFail(VideoGoNetSDKException())
                }
            }

            override fun onError(e: Throwable) {
                LogUtil.debugLog(TAG, "setSecurityZoneList onError")
                // Errors reach the same failure callback as a false result, and any non-SDK
                // throwable is replaced by a new VideoGoNetSDKException.
                mView.updateSecurityZoneFail(e as? VideoGoNetSDKException ?: VideoGoNetSDKException())
            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "setSecurityZoneList onComplete")
            }
        })
    }
}
