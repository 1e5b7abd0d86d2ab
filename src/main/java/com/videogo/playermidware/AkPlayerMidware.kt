/*
 * Connects the player SDK to the Application. `init` builds `PlayerManager` with the stored
 * privacy-consent flag and four parameter objects defined here. It sets the shared volatile
 * `initialized` flag only after the chain's final `init()` returns without throwing.
 * `onPrivacyAuthGranted` checks that flag before setting `PlayerManager.hasPrivacyAuth`, so `init`
 * must run first. Global parameters read user, session, hardware code and server address on each
 * access, while the remote parameter overrides answer with an empty `ParamReturn` and do no
 * network work. Failures are caught and logged, becoming `false` or a no-op instead of
 * propagating.
 */
package com.videogo.playermidware

import android.app.Application
import android.content.pm.ApplicationInfo
import com.cydalin.PlayerManager
import com.cydalin.param.AppType
import com.cydalin.param.ConfigParam
import com.cydalin.param.GlobalParam
import com.cydalin.param.LocalRemoteParam
import com.cydalin.param.ParamReturn
import com.cydalin.param.RemoteParam
import com.cydalin.param.ServerArea
import com.cydalin.param.model.PlayAccountInfo
import com.cydalin.param.model.PlayGrayConfig
import com.cydalin.param.model.PlayP2pConfigInfo
import com.cydalin.param.model.PlayStunInfo
import com.cydalin.param.model.PlaySystemConfig
import com.videogo.ezvizlog.OblatixLog
import com.videogo.restful.VideoGoNetSDK
import com.videogo.util.GlobalVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import kotlin.jvm.JvmStatic

/**
 * 播放器中间件接入入口
 *
 * 集成方式：
 *  1. 先调用 [init] 初始化 PlayerManager 及其参数；
 *  2. 隐私协议同意后调用 [onPrivacyAuthGranted] 置隐私授权。
 *
 * 设计要点：
 *  - 调用都用 try/catch 兜底；
 *  - 幂等：多次调用不会重复 init。
 */
object AkPlayerMidware {

    private const val TAG = "AkPlayerMidware"

    /**
     * Volatile, so the unlocked read in `init` sees a `true` written inside the synchronized block
     * by another thread. `JvmField` exposes it to Java as a plain static field.
     */
    @Volatile
    @JvmField
    var initialized = false

    /**
     * Application 级初始化（幂等）。
     *
     * 依次注入 GlobalParam / ConfigParam / RemoteParam / LocalRemoteParam 后调用 init()，
     * 隐私状态透传业务侧已存的标记。
     */
    @JvmStatic
    fun init(app: Application): Boolean {
        // Fast path that takes no lock once setup has succeeded.
        if (initialized) return true
        synchronized(this) {
            // Second check under the lock: a thread that waited while another finished `init`
            // returns `true` here instead of building `PlayerManager` twice.
            if (initialized) return true
            return try {
                // The consent flag is read here and read again for the log line below, so the
                // logged value can differ if the flag changes in between.
                PlayerManager.init(app, isPrivacyPolicyAgreed())
                    .globalParam(AkGlobalParam(app))
                    .configParam(AkConfigParam(app))
                    .remoteParam(AkRemoteParam())
                    .localRemoteParam(AkLocalRemoteParam())
                    .init()
                // Set only after the whole chain completes. If any step throws, the flag stays
                // `false` and the next `init` call retries everything.
                initialized = true
                LogUtil.i(TAG, "[init] 中间件初始化完成, privacyAgreed=${isPrivacyPolicyAgreed()}")
                true
            } catch (t: Throwable) {
                LogUtil.e(TAG, "[init] 中间件初始化失败: ${t.message}")
                false
            }
        }
    }

    /** 是否已完成中间件初始化（不代表隐私授权） */
    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /**
     * 用户隐私协议同意后回调。
     *
     * 注意：必须在 [init] 之后调用，否则直接忽略。
     */
    @JvmStatic
    fun onPrivacyAuthGranted() {
        // A call made before `init` is dropped, not queued. Consent given earlier only takes
        // effect through the stored flag that `init` reads, or through another call after `init`.
        if (!initialized) {
            LogUtil.w(TAG, "[onPrivacyAuthGranted] 中间件未初始化，忽略")
            return
        }
        try {
            PlayerManager.hasPrivacyAuth = true
            LogUtil.i(TAG, "[onPrivacyAuthGranted] 已置隐私授权")
        } catch (t: Throwable) {
            LogUtil.e(TAG, "[onPrivacyAuthGranted] 置隐私授权失败: ${t.message}")
        }
    }

    /**
     * 读取业务侧"隐私协议是否已同意"标记（GlobalVariable.PRIVACY_POLICY_AGREE）。
     *
     *  - 主进程与子进程读取不同实例；
     *  - 任何异常都按"未同意"处理。
     */
    fun isPrivacyPolicyAgreed(): Boolean {
        return try {
            // In a non-main process `isolated` is `true`, so the flag is read with `get(true)`;
            // the main process uses `get(false)`.
            val isolated = !LocalInfo.getInstance().isMainProcess
            // If `get` returns `null` or a non-Boolean, this cast throws and the catch below
            // reports no consent.
            GlobalVariable.PRIVACY_POLICY_AGREE.get(isolated) as Boolean
        } catch (t: Throwable) {
            LogUtil.e(TAG, "[isPrivacyPolicyAgreed] 读取隐私标记失败，按未同意处理: ${t.message}")
            false
        }
    }

    // ==================== SDK 参数实现 ====================

    /**
     * 全局参数：注入到 SDK 的全局字段。
     */
    class AkGlobalParam(app: Application) : GlobalParam() {

        /**
         * Fixed values handed to the SDK as they are.
         */
        override val clientType: Int = 3
        override val appType: AppType = AppType.TALVITRO
        override val serverArea: ServerArea = ServerArea.CN

        /**
         * Properties with `get()` are recomputed on every read, so the SDK sees the current user
         * and session after login changes. `appFilePath` is fixed once at construction.
         */
        override val userId: String? get() = LocalInfo.getInstance().userID
        override val sessionId: String? get() = VideoGoNetSDK.getInstance().sessionID
        override val hardwareCode: String get() = LocalInfo.getInstance().hardwareCode
        override val httpApiUrl: String get() = LocalInfo.getInstance().getServAddr(true, true)

        // 优先外部存储目录，不可用时退回内部文件目录
        override val appFilePath: String = app.getExternalFilesDir(null)?.absolutePath
            ?: app.filesDir.absolutePath

        /**
         * A `null` lifecycle id becomes an empty string because the property is non-null.
         */
        override val lifecycleId: String get() = OblatixLog.getLifecycleId() ?: ""
        /**
         * Mutable and starts `false`; nothing in this class changes it.
         */
        override var isOpenPlatform: Boolean = false

        // 设备查询不提供，返回 null；日志与流量回调不处理
        override fun getAllDevice(limit: Int): List<Any>? = null
        override fun getDeviceInfo(deviceSerial: String): Any? = null
        override fun onReportGroupLog(log: Array<String>) {}
        override fun onReportLog(log: Array<String>) {}
        override fun onTrafficStatistics(flow: Long) {}
    }

    /**
     * 配置参数。
     */
    class AkConfigParam(app: Application) : ConfigParam {
        /**
         * `xlog` and `log` are always on. The raw-stream and `ecdh` switches are mutable and start
         * off.
         */
        override val xlog: Boolean = true
        override var saveRawPlayStream: Boolean = false
        override var saveRawTalkStream: Boolean = false
        override var ecdh: Boolean = false
        /**
         * Mirrors the manifest debuggable bit: flags containing `FLAG_DEBUGGABLE` give `true`; any
         * other flags give `false`.
         */
        override val debug: Boolean = (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        override val log: Boolean = true
        override val logLevel: Int = 0x02
    }

    /**
     * 远程参数：本地直返空结果，不发起网络请求。
     */
    class AkRemoteParam : RemoteParam() {

        /**
         * Every argument is ignored; each override returns a newly constructed `ParamReturn`
         * holding only its defaults.
         */
        override fun authToken(
            accountInfo: PlayAccountInfo?,
            bizType: String,
            deviceSerial: String,
            channelNo: Int
        ): ParamReturn<Int> = ParamReturn()

        override fun getTokenList(
            accountInfo: PlayAccountInfo?,
            count: Int
        ): ParamReturn<List<String>> = ParamReturn()

        override fun getStunInfo(accountInfo: PlayAccountInfo?): ParamReturn<PlayStunInfo> = ParamReturn()

        override fun getP2pConfigInfo(accountInfo: PlayAccountInfo?): ParamReturn<PlayP2pConfigInfo> = ParamReturn()

        override fun getCloudPlaybackTicket(
            accountInfo: PlayAccountInfo?,
            cloudServerBusinessType: Int,
            deviceSerial: String,
            channelNo: Int
        ): ParamReturn<String> = ParamReturn()

        override fun getLeaveMessageUploadTicket(
            accountInfo: PlayAccountInfo?,
            deviceSerial: String,
            channelNo: Int
        ): ParamReturn<String> = ParamReturn()

        override fun getDeviceEncryptKey(
            accountInfo: PlayAccountInfo?,
            deviceSerial: String,
            channelNo: Int
        ): ParamReturn<String> = ParamReturn()

        override fun getPreviewStrategy(
            accountInfo: PlayAccountInfo?,
            hardwareCode: String,
            deviceSerials: String
        ): ParamReturn<Map<String, String>> = ParamReturn()

        override fun checkSharePermission(
            accountInfo: PlayAccountInfo?,
            deviceSerial: String,
            channelNo: Int
        ): ParamReturn<Unit> = ParamReturn()

        override fun getGrayConfig(
            accountInfo: PlayAccountInfo?,
            vararg grayTypes: Int
        ): ParamReturn<Map<Int, PlayGrayConfig>> = ParamReturn()
    }

    /** 本地远程参数：系统配置返回空结果 */
    class AkLocalRemoteParam : LocalRemoteParam() {
        /**
         * Same as the remote overrides: a default `ParamReturn` with no system config filled in.
         */
        override fun getSystemConfig(): ParamReturn<PlaySystemConfig> = ParamReturn()
    }
}
