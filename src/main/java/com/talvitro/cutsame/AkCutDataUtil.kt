/*
 * Process-wide in-memory cache of four keyed maps, plus the current template id, task id and task
 * name. Callers fill each map through its put method, which replaces any earlier value under the
 * same key. Each read-only property returns a new shallow copy on every access, so a map read
 * earlier does not show later puts. clear() empties only the four maps and leaves templateId,
 * taskId and taskName as they are.
 */
package com.talvitro.cutsame

import com.dranetro.cutsame.bean.TemplateClip
import com.videogo.model.v3.talvitro.AkTemplateInfo
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo

/**
 * AI剪同款数据缓存工具类
 *
 * 缓存四种数据：
 * 1. AkTemplateInfo
 * 2. List<AkTemplateVideoInfo>
 * 3. 视频下载完成路径
 * 4. List<TemplateClip>
 */
object AkCutDataUtil {

    private val _akTemplateInfoMap: HashMap<String, AkTemplateInfo> = HashMap()

    private val _akTemplateVideoInfoListMap: HashMap<String, List<AkTemplateVideoInfo>> = HashMap()

    private val _downloadVideoList: HashMap<String, List<String>> = HashMap()

    private val _templateClipListMap: HashMap<String, List<TemplateClip>> = HashMap()

    var templateId: String = ""

    /**
     * -1 means no task yet; launchEditor puts this value into the editor intent as it stands.
     */
    var taskId: Long = -1

    private var _taskName: String = ""

    val taskName: String
        get() = _taskName

    fun setTaskName(name: String?) {
        // A null name is stored as an empty string, so taskName is never null.
        _taskName = name ?: ""
    }

    val akTemplateInfoMap: Map<String, AkTemplateInfo>
        get() = _akTemplateInfoMap.toMap()

    val akTemplateVideoInfoListMap: Map<String, List<AkTemplateVideoInfo>>
        get() = _akTemplateVideoInfoListMap.toMap()

    val downloadVideoListMap: Map<String, List<String>>
        get() = _downloadVideoList.toMap()

    val templateClipListMap: Map<String, List<TemplateClip>>
        get() = _templateClipListMap.toMap()

    /**
     * templateId, taskId and _taskName survive this call and must be reset separately.
     */
    fun clear() {
        _akTemplateInfoMap.clear()
        _akTemplateVideoInfoListMap.clear()
        _templateClipListMap.clear()
        _downloadVideoList.clear()
    }

    fun putAkTemplateInfo(key: String, value: AkTemplateInfo) {
        _akTemplateInfoMap[key] = value
    }

    fun putAkTemplateVideoInfoList(key: String, value: List<AkTemplateVideoInfo>) {
        _akTemplateVideoInfoListMap[key] = value
    }

    fun putDownloadVideoList(key: String,value: List<String>) {
        _downloadVideoList[key] = value
    }
    fun putTemplateClipList(key: String,value: List<TemplateClip>) {
        _templateClipListMap[key] = value
    }
}
