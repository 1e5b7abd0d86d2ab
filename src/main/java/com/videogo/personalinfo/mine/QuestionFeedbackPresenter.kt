/*
 * Runs the feedback upload flow: goToAuth fetches an auth token, its onNext feeds the token into
 * queryUploadInfo, and that method hands the fetched UploadUrlInfo and the same token to the
 * view's startUploadFiles. uploadLogFiles takes that same pair and sends every file in the YLog
 * log directory on a background pool, deleting each file that uploads. Errors from the remote
 * steps reach the view as the SDK error code, or as 99996 for any other throwable. removeAuth is a
 * separate call whose result is only logged.
 */
package com.videogo.personalinfo.mine

import com.videogo.data.questionfeedback.QuestionFeedbackRepository
import com.videogo.data.user.UserRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.questionfeedback.UploadUrlInfo
import com.videogo.model.v3.user.UserInfo
import com.videogo.stat.HikStat
import com.videogo.ui.BasePresenter
import com.videogo.util.FileUtil
import com.videogo.util.LogFileUploadUtil
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import com.ys7.sdk.devops.log.YLog
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * mView is nullable so release can detach it; every callback reaches it through a safe call, so
 * results that arrive after release are dropped.
 */
class QuestionFeedbackPresenter(var mView: QuestionFeedbackContract.View?) : BasePresenter(),
    QuestionFeedbackContract.Presenter {
    companion object {
        val TAG: String = QuestionFeedbackPresenter::class.java.simpleName
    }

    override fun goToAuth() {
        LogUtil.debugLog(TAG, "goToAuth")
        // The blocking remote call runs inside the emitter when subscribeAsync subscribes, so an
        // exception thrown there, including a failed cast, arrives in onError.
        val doOnWork =
            Observable.create<String> { emitter: ObservableEmitter<String> ->
                val authModel = QuestionFeedbackRepository.goToAuth(
                    "oblatix_talvitro", 1
                ).remote() as String
                emitter.onNext(authModel)
                emitter.onComplete()
            }
        subscribeAsync(doOnWork, object : Observer<String> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: String) {
                LogUtil.d(TAG, "goToAuth onNext")
                // The upload info is only requested after auth succeeds, and the auth string
                // travels on as the upload token.
                queryUploadInfo(t)
            }

            override fun onError(e: Throwable) {
                LogUtil.d(TAG, "goToAuth onError")
                // A VideoGoNetSDKException keeps its own code; any other throwable becomes 99996.
                mView?.uploadFail((e as? VideoGoNetSDKException)?.errorCode ?: 99996)
            }

            override fun onComplete() {
                LogUtil.d(TAG, "goToAuth onComplete")
            }

        })
    }

  /**
   * authToken is not used by the query itself; it is only passed through to the view together with
   * the result.
   */
  fun queryUploadInfo(authToken:String) {
      LogUtil.debugLog(TAG, "queryUploadInfo:${authToken}")
      val doOnWork =
          Observable.create<UploadUrlInfo> { emitter: ObservableEmitter<UploadUrlInfo> ->
              val feedbackModel =
                  QuestionFeedbackRepository.queryUploadInfo("oblatix_talvitro").remote() as UploadUrlInfo
              emitter.onNext(feedbackModel)
              emitter.onComplete()
          }
      subscribeAsync(doOnWork, object : Observer<UploadUrlInfo> {

          override fun onSubscribe(d: Disposable) {
          }

          override fun onNext(t: UploadUrlInfo) {
              LogUtil.d(TAG, "queryUploadInfo onNext")
              mView?.startUploadFiles(t,authToken)
          }

          override fun onError(e: Throwable) {
              mView?.uploadFail((e as? VideoGoNetSDKException)?.errorCode ?: 99996)
          }

          override fun onComplete() {
              LogUtil.d(TAG, "queryUploadInfo onComplete")
          }

      })
  }

    override fun release() {
        super.release()
        mView = null
    }

    override fun uploadLogFiles(
        uploadUrlInfo: UploadUrlInfo, token: String
    ) {
        // Uploads block, so the whole loop runs on the long thread pool, and the view callbacks
        // below are made from that pool thread.
        ThreadManager.getLongPool().execute {
            val logFileDir = File(YLog.getLogFileDir())
            // A missing directory, or one with no files, counts as success because there is
            // nothing to send.
            if (!logFileDir.isDirectory) {
                mView?.uploadSuccess()
                return@execute
            }
            val listFiles = logFileDir.listFiles()
            if (listFiles.isNullOrEmpty()) {
                mView?.uploadSuccess()
                return@execute
            }
            LogUtil.d(TAG, "uploadLogFiles uploadUrlInfo:$uploadUrlInfo file count:${listFiles.size}")
            var haveSuccessUpload = false//只有至少有一个文件上传成功才给出成功的回调
            val userInfo = UserRepository.getUserInfo().local() as UserInfo?
            var phone: String
            // The name prefix uses phone if it is non-empty, otherwise userId, otherwise
            // "unknown"; for example an empty phone and userId "u1" give "u1_<millis>_".
            if (!userInfo?.phone.isNullOrEmpty()) {
                phone = userInfo!!.phone
            } else if (!userInfo?.userId.isNullOrEmpty()) {
                phone = userInfo!!.userId
            } else
                phone = "unknown"
            // The prefix is built once, so all non-xlog files in one run share the same timestamp.
            val nowTime = "${phone}_${System.currentTimeMillis()}_"
            listFiles.forEach label@{ file: File ->
                val uploadFileName:String
                // .xlog files are named by buildRemoteXlogName; any other file gets the prefix, so
                // "app.log" becomes something like "u1_123_app.log".
                if(file.name.endsWith(".xlog")) uploadFileName = LogFileUploadUtil.buildRemoteXlogName(
                    userInfo?.userId, userInfo?.phone, file.name, null)
                else uploadFileName = nowTime+file.name
                //上传
                val uploadResult = LogFileUploadUtil.uploadFile(uploadUrlInfo, uploadFileName, file, token)
                LogUtil.d(TAG, "$uploadFileName uploadResult:$uploadResult")
                // Success is detected by the substring "success" in the returned text, and only
                // then is the local file deleted, so failed files stay on disk for a later
                // attempt.
                if (uploadResult.contains("success")) {
                    //删除文件
                    FileUtil.deleteFile(file)
                    haveSuccessUpload = true
                } else {
                    // Each failure is reported to HikStat with the raw upload result text.
                    HikStat.onMonitorEvent(5, uploadResult, "")
                }
            }
            // A run where some files fail and others succeed still reports success.
            if (haveSuccessUpload) {
                mView?.uploadSuccess()
            } else  {
                mView?.uploadFail(99996)
            }
        }
    }

    /**
     * The outcome is only logged; the view is not told about success or error.
     */
    override fun removeAuth() {
        val doOnWork =
            Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
                var result = QuestionFeedbackRepository.removeAuth("oblatix_talvitro").remote() as Boolean
                emitter.onNext(result)
                emitter.onComplete()
            }
        subscribeAsync(doOnWork, object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: Boolean) {
                LogUtil.d(TAG, "removeAuth result:$t")
            }

            override fun onError(e: Throwable) {
                LogUtil.d(TAG, "removeAuth onError")
            }

            override fun onComplete() {
                LogUtil.d(TAG, "removeAuth onComplete")
            }

        })
    }

}
