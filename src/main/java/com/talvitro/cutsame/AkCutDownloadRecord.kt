/*
 * Keeps a per-user record of downloaded templates in a private SharedPreferences file, storing
 * true under the key userId_taskId_templateId. markDownloaded writes the flag and isDownloaded
 * reads it back, defaulting to false. Both build the key through buildRecordKey, which looks up
 * the logged-in user at call time. A record written while logged out is stored under non_user, so
 * isDownloaded does not find it after login.
 */
package com.talvitro.cutsame

import android.content.Context
import android.text.TextUtils
import com.veltatix.video.libplugin.PluginManager
import com.videogo.util.LogUtil

/**
 * AI 剪同款：视频模板下载记录。
 *
 * 记录「哪个用户」在「哪个任务」下「下载过哪个视频模板」。
 *
 * 实现上在 SP 文件 talvitro_cut_download_record 中以复合键存布尔标记：
 *     <userId>_<taskId>_<templateId>   ->   true
 *
 * 关于userId：
 *   未登录或取不到用户ID时使用 [NON_USER_ID]。
 */
object AkCutDownloadRecord {

    private const val TAG = "AkCutDownloadRecord"
    private const val SP_NAME = "talvitro_cut_download_record"
    private const val NON_USER_ID = "non_user"

    /**
     * 判断本用户在该任务下是否下载过指定视频模板。
     * 参数无效或找不到记录返回 false。
     */
    @JvmStatic
    fun isDownloaded(context: Context, taskId: Long, templateId: String?): Boolean {
        // taskId 0 is accepted, and only negative values are rejected, so this also short-circuits
        // when taskId is -1.
        if (taskId < 0 || TextUtils.isEmpty(templateId)) return false
        val sp = context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // The non-null assertion holds because the empty check above has already excluded null.
        val key = buildRecordKey(taskId, templateId!!)
        return sp.getBoolean(key, false)
    }

    /**
     * 标记本用户在该任务下的该模板下载成功。
     */
    @JvmStatic
    fun markDownloaded(context: Context, taskId: Long, templateId: String?) {
        if (taskId < 0 || TextUtils.isEmpty(templateId)) {
            LogUtil.w(TAG, "[markDownloaded] 参数无效，跳过 taskId=$taskId, templateId=$templateId")
            return
        }
        val sp = context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val key = buildRecordKey(taskId, templateId!!)
        // apply() updates the in-memory preferences at once, so an immediate isDownloaded call
        // sees true while the disk write finishes later.
        sp.edit().putBoolean(key, true).apply()
        LogUtil.i(TAG, "[markDownloaded] key=$key")
    }

    fun buildRecordKey(taskId: Long, templateId: String): String {
        // For example, user u1, task 7 and template t3 give the key u1_7_t3.
        return "${getCurrentUserId()}_${taskId}_${templateId}"
    }

    /**
     * 当前登录用户 id；未登录返回 [NON_USER_ID]。
     */
    fun getCurrentUserId(): String {
        val uid = try {
            val pm = PluginManager.get()
            val userPlugin = pm.userPlugin
            // A missing plugin or a logged-out user yields null here, which falls through to
            // NON_USER_ID below.
            if (userPlugin != null && userPlugin.isLogin) userPlugin.userId else null
        } catch (e: Exception) {
            LogUtil.e(TAG, "[currentUserId] 获取用户ID失败: ${e.message}")
            null
        }
        return if (TextUtils.isEmpty(uid)) NON_USER_ID else uid!!
    }
}
