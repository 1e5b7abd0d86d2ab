/*
 * Uploads a device's log files in a chain of steps. goToAuth gets a token, queryUploadInfo fetches
 * the upload details, and the view receives both through startUploadFiles. uploadLogFiles then
 * sends the files one at a time on a new thread and reports success or failure to the view. The
 * blocking repository calls are wrapped in Observables run through subscribeAsync. The volatile
 * uploadInterrupted flag is shared between stopUpload and the upload thread.
 */
package com.pelrorex.device.presenter

import com.videogo.data.questionfeedback.QuestionFeedbackRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.questionfeedback.UploadUrlInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.FileUtil
import com.videogo.util.LogFileUploadUtil
import com.videogo.util.LogUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File

/**
 * mView receives every result; uploadSuccess and uploadFail from uploadLogFiles are called on the
 * plain worker thread, not through subscribeAsync.
 */
class DeviceLogUploadPresenter(var mView: DeviceLogUploadContract.View) :
    BasePresenter(), DeviceLogUploadContract.Presenter {
    /**
     * This flag is volatile because stopUpload sets it from the caller's thread and the upload
     * worker thread reads it. stopUpload sets it and uploadLogFiles clears it when a new upload
     * starts.
     */
    @JvmField
    @Volatile
    var uploadInterrupted = false

    companion object {
        @JvmField
        val TAG: String = DeviceLogUploadPresenter::class.java.simpleName

        /**
         * The blocking remote() call runs inside Observable.create, so any exception it throws, or
         * a failed String cast, reaches the observer's onError.
         */
        @Throws(Exception::class)
        private fun emitGoToAuth(
            deviceSerial: String,
            emitter: ObservableEmitter<String>
        ) {
            val token = QuestionFeedbackRepository.goToAuth(deviceSerial,0).remote() as String
            emitter.onNext(token)
            emitter.onComplete()
        }

        /**
         * The Boolean emitted here is only logged by removeAuth's observer.
         */
        @Throws(java.lang.Exception::class)
        private fun emitRemoveAuth(
            deviceSerial: String,
            emitter: ObservableEmitter<Boolean>
        ) {
            val needCleanLog =
                QuestionFeedbackRepository.removeAuth(deviceSerial).remote() as Boolean
            emitter.onNext(needCleanLog)
            emitter.onComplete()
        }

        @Throws(Exception::class)
        private fun emitQueryUploadInfo(
            deviceSerial: String,
            emitter: ObservableEmitter<UploadUrlInfo>
        ) {
            val uploadUrlInfo =
                QuestionFeedbackRepository.queryUploadInfo(deviceSerial).remote() as UploadUrlInfo
            emitter.onNext(uploadUrlInfo)
            emitter.onComplete()
        }
    }

    /**
     * Second step of the chain; the token from goToAuth is not used in the query and is only
     * passed on to the view with the upload details.
     */
    fun queryUploadInfo(deviceSerial: String, token: String) {
        LogUtil.d(TAG, "queryUploadInfo token:$token")

        val flowable: Observable<UploadUrlInfo> =
            Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<UploadUrlInfo> ->
                emitQueryUploadInfo(
                    deviceSerial,
                    emitter
                )
            })

        subscribeAsync(flowable, object : Observer<UploadUrlInfo> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(uploadUrlInfo: UploadUrlInfo) {
                LogUtil.d(TAG, "queryUploadInfo onNext")
                mView.startUploadFiles(uploadUrlInfo,token)
            }

            override fun onComplete() {
                LogUtil.d(TAG, "queryUploadInfo onComplete")
            }

            override fun onError(e: Throwable) {
                LogUtil.d(TAG, "queryUploadInfo onError")
                // Any error that is not a VideoGoNetSDKException, such as a failed cast of the
                // remote result, is reported as 99999.
                mView.uploadFail((e as? VideoGoNetSDKException)?.errorCode ?: 99999)
            }
        })
    }


    /**
     * First step of the upload chain; a token emitted here starts queryUploadInfo for the same
     * device.
     */
    override fun goToAuth(deviceSerial: String) {
        val flowable: Observable<String> =
            Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<String> ->
                emitGoToAuth(
                    deviceSerial,
                    emitter
                )
            })

        subscribeAsync(flowable, object : Observer<String> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(token: String) {
                LogUtil.d(TAG, "goToAuth onNext")
                queryUploadInfo(deviceSerial, token)
            }

            override fun onComplete() {
                LogUtil.d(TAG, "goToAuth onComplete")
            }

            override fun onError(e: Throwable) {
                LogUtil.d(TAG, "goToAuth onError")
                mView.uploadFail((e as? VideoGoNetSDKException)?.errorCode ?: 99999)
            }
        })
    }

    /**
     * Errors are only logged and there is no view callback either way, so the view is never told
     * whether removal worked.
     */
    override fun removeAuth(deviceSerial: String) {
        val flowable: Observable<Boolean> =
            Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Boolean> ->
                emitRemoveAuth(
                    deviceSerial,
                    emitter
                )
            })

        subscribeAsync(flowable, object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(needCleanLog: Boolean) {
                LogUtil.d(TAG, "removeAuth result:$needCleanLog")
            }

            override fun onComplete() {
                LogUtil.d(TAG, "removeAuth onComplete")
            }

            override fun onError(e: Throwable) {
                LogUtil.d(TAG, "removeAuth onError")
            }
        })
    }

    /**
     * This only raises the flag. The file loop stops before the next file, and the final view
     * callback is suppressed.
     */
    override fun stopUpload() {
        LogUtil.d(TAG, "stopUpload")
        uploadInterrupted = true
    }

    /**
     * Clearing the flag here means a stopUpload call made before this one has no effect on the new
     * upload.
     */
    override fun uploadLogFiles(
        uploadUrlInfo: UploadUrlInfo,
        token: String,
        files: List<File>
    ) {
        LogUtil.d(TAG, "uploadLogFiles uploadUrlInfo:$uploadUrlInfo file count:${files.size}")
        uploadInterrupted = false

        // Each call starts its own unmanaged thread; nothing joins or keeps it.
        val thread: Thread = object : Thread() {
            override fun run() {
                super.run()
                var isFailure = false
                run out@{
                    for (file in files) {
                        if (uploadInterrupted) {
                            break
                        }
                        // a directory in the list is skipped
                        if (file.isDirectory) {
                            continue
                        }

                        // Success is judged only by the returned text containing "success"; for
                        // example, a result of "upload success" passes and anything else ends the
                        // loop.
                        val uploadFileResult = LogFileUploadUtil.uploadFile(uploadUrlInfo,file,token)
                        LogUtil.i(TAG, file.name + " uploadResult:" + uploadFileResult)
                        if (!uploadFileResult.contains("success")){
                            isFailure = true
                            break
                        }else{
                            // A file is deleted only after its own upload succeeds, so the failed
                            // file and every later file stay on disk.
                            FileUtil.deleteFile(file)
                        }
                    }
                }
                LogUtil.i(TAG, "uploadInterrupt:$uploadInterrupted")
                // Interruption is checked before each file and again here.
                if (uploadInterrupted) {
                    return
                }

                // An empty list, or one holding only directories, leaves isFailure false and
                // reports success.
                if (isFailure) {
                    // 1 marks a file upload failure, which is different from the 99999 used by the
                    // request steps.
                    mView.uploadFail(1)
                } else {
                    mView.uploadSuccess()
                }

            }
        }
        thread.start()
    }

}
