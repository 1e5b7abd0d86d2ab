/*
 * Uploads log files to the question-feedback upload endpoint through two chains of calls. The
 * manual chain goToAuth → queryUploadInfo → uploadLogFiles fetches a token, then upload info, then
 * uploads every file in the log folder whose name contains the device serial. The automatic chain
 * uploadRecentLogSlice → queryUploadInfoForSlice → doUploadRecentSlice first checks a per-device
 * cooldown, makes the same two remote calls, then cuts a recent xlog slice and uploads it under a
 * dated name. Remote calls run on the io scheduler and deliver on the main thread, while file work
 * runs on a long-running pool, so callBack may fire on either thread.
 */
package com.pelrorex.flutter.util

import com.videogo.data.questionfeedback.QuestionFeedbackRepository
import com.videogo.data.user.UserRepository
import com.videogo.log.xlog.RecentXlogSlice
import com.videogo.model.v3.questionfeedback.UploadUrlInfo
import com.videogo.stat.HikStat
import com.videogo.util.FilePathUtil
import com.videogo.util.FileUtil
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import com.ys7.sdk.devops.log.YLog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no mutable state; goToAuth starts the manual upload and uploadRecentLogSlice starts the
 * automatic one.
 */
object LogFileUploadUtil {
    private val TAG = LogFileUploadUtil::class.java.simpleName

    private const val AUTH_TYPE = 1
    private const val XLOG_SUFFIX = ".xlog"
    /**
     * Passed as the mark to buildRemoteXlogName only for slice uploads; the manual path passes
     * null instead.
     */
    private const val AUTO_UPLOAD_MARK = "autofail"
    private const val REMOTE_DATE_PATTERN = "yyyyMMdd"
    private const val QUESTION_FEEDBACK_APP_ID = "YOUR_FEEDBACK_APP_ID"
    /**
     * Matches the first eight-digit run starting with 20 in a file name, which
     * buildRecentSliceRemoteName uses as the date tag.
     */
    private val SOURCE_DATE_REGEX = Regex("20\\d{6}")

    /**
     * 远端文件名中的日期取自源日志文件名，取不到时使用当天日期。
     */
    private fun buildRecentSliceRemoteName(sliceFile: File): String {
        // userInfo may be null, so userId and phone are passed on as nullable values.
        val userInfo = UserRepository.getUserInfo().local()
        // Falls back to the slice's own file name when RecentXlogSlice reports an empty latest
        // name.
        val sourceName = RecentXlogSlice.getLatestLogFileName().ifEmpty { sliceFile.name }
        // With no match, today's date is formatted with Locale.US so the tag stays in ASCII
        // digits; the tag plus ".xlog" becomes the file-name argument.
        val sourceDateTag = SOURCE_DATE_REGEX.find(sourceName)?.value
            ?: SimpleDateFormat(REMOTE_DATE_PATTERN, Locale.US).format(Date())
        return com.videogo.util.LogFileUploadUtil.buildRemoteXlogName(
            userInfo?.userId,
            userInfo?.phone,
            "$sourceDateTag$XLOG_SUFFIX",
            AUTO_UPLOAD_MARK,
        )
    }

    /**
     * deviceType and deviceSerial are not used here and only pass through to uploadLogFiles.
     */
    internal fun queryUploadInfo(token: String, deviceType: String, deviceSerial: String, callBack: Function1<Boolean, Unit>) {
        LogUtil.debugLog(TAG, "queryUploadInfo")
        Observable.create<UploadUrlInfo> {
            // remote() runs on the io thread; an exception thrown inside create is routed to
            // onError, which reports false.
            val tempUploadUrlInfo = QuestionFeedbackRepository.queryUploadInfo(QUESTION_FEEDBACK_APP_ID).remote()
            it.onNext(tempUploadUrlInfo)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<UploadUrlInfo> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onComplete() {
                        LogUtil.d(TAG, "queryUploadInfo onComplete")
                    }

                    override fun onNext(uploadUrlInfo: UploadUrlInfo) {
                        LogUtil.d(TAG, "queryUploadInfo onNext")
                        // onNext runs on the main thread, and uploadLogFiles moves the file work
                        // onto the pool.
                        uploadLogFiles(uploadUrlInfo, token, deviceType, deviceSerial, callBack)
                    }

                    override fun onError(e: Throwable) {
                        LogUtil.d(TAG, "queryUploadInfo onError")
                        callBack.invoke(false)

                    }
                })
    }

    /**
     * 上传切片文件，成功后标记 cooldown，最后删除切片。
     */
    @Suppress("UNCHECKED_CAST")
    private fun doUploadRecentSlice(
        uploadUrlInfo: UploadUrlInfo,
        token: String,
        reason: String,
        deviceSerial: String,
        sliceBytes: Long,
        callBack: Function1<Boolean, Unit>,
    ) {
        // Slicing and uploading block, so the whole job runs on the long pool, and callBack is
        // invoked from that pool thread.
        ThreadManager.getLongPool().execute {
            // Declared outside try so that finally can delete whatever slice was created,
            // including when the upload throws.
            var slice: File? = null
            try {
                slice = RecentXlogSlice.createRecentSlice(sliceBytes)
                // A null slice reports false and returns, but finally still runs and receives the
                // null slice.
                if (slice == null) {
                    LogUtil.w(TAG, "[RecentLog] create slice failed, abort upload")
                    callBack.invoke(false)
                    return@execute
                }

                val remoteName = buildRecentSliceRemoteName(slice)
                val uploadResult = com.videogo.util.LogFileUploadUtil.uploadFile(uploadUrlInfo, remoteName, slice, token)
                // Success is decided only by whether the response text contains "success".
                val success = uploadResult.contains("success")
                LogUtil.i(
                    TAG,
                    "[RecentLog] upload done success=$success reason=$reason size=${slice.length()} nameLen=${remoteName.length} name=$remoteName",
                )
                if (success) {
                    // 上传成功才标记 cooldown
                    RecentXlogSlice.markUploaded(deviceSerial)
                } else {
                    LogUtil.w(TAG, "[RecentLog] upload failed result=$uploadResult")
                    // On failure the raw upload result is sent to HikStat as a monitor event, and
                    // no cooldown is recorded, so the next call may retry at once.
                    HikStat.onMonitorEvent(5, uploadResult, "".toString())
                }
                callBack.invoke(success)
            } catch (t: Throwable) {
                LogUtil.e(TAG, "[RecentLog] upload error:${t.message}")
                callBack.invoke(false)
            } finally {
                // 无论成功与否都删除切片
                RecentXlogSlice.deleteSliceQuietly(slice)
            }
        }
    }

    /**
     * 自动上传最近 [sliceBytes] 字节的日志切片；处于 cooldown 时跳过。
     * cooldown 仅在上传成功后写入。
     */
    @Suppress("UNCHECKED_CAST")
    fun uploadRecentLogSlice(
        reason: String,
        deviceSerial: String,
        sliceBytes: Long,
        cooldownMs: Long,
        callBack: Function1<Boolean, Unit>,
    ) {
        // The cooldown is checked before any network call; a skipped upload reports false, the
        // same value as a failure.
        if (RecentXlogSlice.isInCooldown(deviceSerial, cooldownMs)) {
            LogUtil.i(TAG, "[RecentLog] skip upload: in cooldown, serial=$deviceSerial reason=$reason")
            callBack.invoke(false)
            return
        }

        LogUtil.i(
            TAG,
            "[RecentLog] start, reason=$reason serial=$deviceSerial sliceBytes=$sliceBytes cooldownMs=$cooldownMs",
        )

        // Fetches the token exactly as goToAuth does, but continues into the slice chain instead
        // of the folder upload.
        Observable.create<String> {
            val token = QuestionFeedbackRepository.goToAuth(
                QUESTION_FEEDBACK_APP_ID, AUTH_TYPE
            ).remote()
            it.onNext(token)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                @Suppress("UNCHECKED_CAST")
                override fun onNext(token: String) {
                    // reason, deviceSerial and sliceBytes are passed through unchanged to the
                    // slice upload.
                    queryUploadInfoForSlice(token, reason, deviceSerial, sliceBytes, callBack)
                }

                override fun onError(e: Throwable) {
                    LogUtil.e(TAG, "[RecentLog] goToAuth error:${e.message}")
                    callBack.invoke(false)
                }

                override fun onComplete() {}
            })
    }

    @Suppress("UNCHECKED_CAST")
    private fun queryUploadInfoForSlice(
        token: String,
        reason: String,
        deviceSerial: String,
        sliceBytes: Long,
        callBack: Function1<Boolean, Unit>,
    ) {
        // Makes the same upload-info query as queryUploadInfo, but hands the result to
        // doUploadRecentSlice.
        Observable.create<UploadUrlInfo> {
            val uploadInfo = QuestionFeedbackRepository.queryUploadInfo(
                QUESTION_FEEDBACK_APP_ID
            ).remote()
            it.onNext(uploadInfo)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UploadUrlInfo> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(uploadUrlInfo: UploadUrlInfo) {
                    doUploadRecentSlice(
                        uploadUrlInfo, token, reason, deviceSerial, sliceBytes, callBack
                    )
                }

                override fun onError(e: Throwable) {
                    LogUtil.e(TAG, "[RecentLog] queryUploadInfo error:${e.message}")
                    callBack.invoke(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Entry point of the manual upload; deviceType only picks the log folder later in
     * uploadLogFiles.
     */
    fun goToAuth(deviceType: String, deviceSerial: String, callBack: Function1<Boolean, Unit>) {
        LogUtil.debugLog(TAG, "goToAuth")
        Observable.create<String> {
            val token = QuestionFeedbackRepository.goToAuth(
                QUESTION_FEEDBACK_APP_ID, AUTH_TYPE
            ).remote()
            it.onNext(token)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onComplete() {
                        LogUtil.d(TAG, "goToAuth onComplete")
                    }

                    override fun onNext(token: String) {
                        LogUtil.d(TAG, "goToAuth onNext")
                        queryUploadInfo(token, deviceType, deviceSerial, callBack)
                    }

                    override fun onError(e: Throwable) {
                        LogUtil.d(TAG, "goToAuth onError")
                        callBack.invoke(false)
                    }
                })
    }

    fun uploadLogFiles(
        uploadUrlInfo: UploadUrlInfo,
        token: String,
        deviceType: String,
        deviceSerial: String,
        callBack: Function1<Boolean, Unit>
    ) {
        ThreadManager.getLongPool().execute {
            // Only the exact value "camera" selects the camera log folder; any other value uses
            // the YLog directory.
            val logFileFolder = if (deviceType == "camera") {
                File(FilePathUtil.PATH_CAMERA_LOG)
            } else {
                File(YLog.getLogFileDir())
            }
            // A missing folder counts as success, since there is nothing to upload.
            if (!logFileFolder.isDirectory) {
                return@execute callBack.invoke(true)
            }
            val logFileList = logFileFolder.listFiles()
            // listFiles returns null on an I/O error; both that case and an empty folder report
            // true.
            if (logFileList == null || logFileList.isEmpty()) return@execute callBack.invoke(true)

            val deviceLogFileList = mutableListOf<File>()
            logFileList.forEach {
                // Files are chosen by a substring match on the serial anywhere in the file name.
                if (it.name.contains(deviceSerial)) {
                    deviceLogFileList.add(it)
                }
            }

            LogUtil.d(
                TAG, "uploadLogFiles uploadUrlInfo:$uploadUrlInfo file count:${deviceLogFileList.size}"
            )

            var isUploadSuccess = false
            val userInfo = UserRepository.getUserInfo().local()
            // Prefers the phone, then the userId, then "unknown", to build the prefix for non-xlog
            // files.
            val xlogOpenId = when {
                !userInfo?.phone.isNullOrEmpty() -> userInfo!!.phone
                !userInfo?.userId.isNullOrEmpty() -> userInfo!!.userId
                else -> "unknown"
            }
            // Computed once, so every non-xlog file in one call shares the same timestamp, e.g.
            // "<id>_<millis>_device.log".
            val prefix = xlogOpenId + "_" + System.currentTimeMillis() + "_"
            deviceLogFileList.forEach {
                // Files ending in .xlog are named by buildRemoteXlogName with no mark; all other
                // files get the prefix added.
                val remoteName = if (it.name.endsWith(XLOG_SUFFIX)) {
                    com.videogo.util.LogFileUploadUtil.buildRemoteXlogName(userInfo?.userId, userInfo?.phone, it.name, null)
                } else {
                    prefix + it.name
                }
                val uploadResult = com.videogo.util.LogFileUploadUtil.uploadFile(
                    uploadUrlInfo, remoteName, it, token
                )
                LogUtil.d(TAG, "$remoteName uploadResult:$uploadResult")
                if (uploadResult.contains("success")) {
                    // Only uploaded files are deleted, so files that failed remain for the next
                    // attempt.
                    FileUtil.deleteFile(it)
                    isUploadSuccess = true
                } else {
                    HikStat.onMonitorEvent(5, uploadResult, "".toString())
                }
            }
            // Reports true if at least one file was uploaded. A folder holding files that match no
            // serial therefore reports false, while an empty folder reports true.
            if (isUploadSuccess) {
                callBack.invoke(true)
            } else {
                callBack.invoke(false)
            }
        }
    }
}
