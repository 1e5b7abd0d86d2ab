/*
 * Turns an AI cutter's template match into a built timeline. apply looks up the matched unit clips
 * for a template and keeps only the replaceable footage slots. It gives each slot a media path,
 * builds a timeline from those paths, then adjusts crop data and per-clip settings before handing
 * the timeline to the editor. Media paths come from infoToMedia, keyed by the matched clip's
 * filePath. The timeline, template id, matched clips and footage-to-media map are kept as readable
 * state; release ends the guard session that apply retained and resets that state.
 */
package com.veltatix.video.autocut

import com.dranetro.cutsame.crop.NvTemplateDataAdjustTool
import com.meicam.aiedit.NvsAICutter
import com.meicam.sdk.NvsAssetPackageManager
import com.meicam.sdk.NvsStreamingContext
import com.veltatix.video.engine.UsbEditorResourceGuard
import com.veltatix.video.engine.bean.MeicamTimeline
import com.veltatix.video.engine.bean.MeicamVideoClip
import com.veltatix.video.engine.bean.template.MeicamNvsTemplateFootageDesc
import com.veltatix.video.engine.editor.EditorController
import com.videogo.util.LogUtil

/**
 * 模版数据操作类
 */
class AutoTemplateOperator(
    private val cutter: NvsAICutter,
    private val infoToMedia: Map<String, String>
) {

    companion object {
        private const val TAG = "OneClickCut/Operator"
        /**
         * Footage id that apply treats as not replaceable, along with blank ids and descriptors
         * whose canReplace is false.
         */
        private const val FOOTAGE_EMPTY = "footageEmpty"
    }

    /**
     * These four fields are set together only when apply succeeds and are reset together by
     * release; outside code can read them but not assign them.
     */
    var currentTemplateId: String? = null
        private set
    var timeline: MeicamTimeline? = null
        private set
    /**
     * Holds the matched unit clips in replaceable order; a slot with no AI match adds nothing
     * here, so this list can be shorter than footageMediaMap.
     */
    var pickItems: List<NvsAICutter.NvsUnitClip> = emptyList()
        private set
    var footageMediaMap: Map<String, String> = emptyMap()
        private set

    /**
     * 素材裁剪数据调整
     */
    private fun adjustFootageCropData(
        editor: EditorController,
        timeline: MeicamTimeline
    ) {
        // Without a streaming context the timeline is left unadjusted, and apply still continues.
        val streamingContext = editor.streamingContext
        if (streamingContext == null) {
            LogUtil.e(
                "OneClickCut",
                TAG,
                "adjustFootageCropData: streamingContext null, skip"
            )
            return
        }
        val startTime = System.currentTimeMillis()
        // Any throwable from the crop adjustment is logged and swallowed, so a failure here does
        // not abort apply.
        try {
            NvTemplateDataAdjustTool.adjustTimelineData(streamingContext, timeline)
            LogUtil.i(
                "OneClickCut",
                TAG,
                "adjustFootageCropData done, cost=${System.currentTimeMillis() - startTime}ms"
            )
        } catch (error: Throwable) {
            LogUtil.e("OneClickCut", TAG, "adjustFootageCropData error: ${error.message}")
        }
    }

    /**
     * 配置替换素材对应片段的填充模式与音量
     */
    private fun configAIData(
        timeline: MeicamTimeline,
        replaceable: List<MeicamNvsTemplateFootageDesc>
    ) {
        // handled counts changed clips; skipped counts only clips that could not be located, not
        // those passed over for a missing Nvs clip or videoType 1.
        var handled = 0
        var skipped = 0
        // The try wraps the whole loop, so one exception stops all remaining clips while clips
        // already changed stay changed.
        try {
            for (desc in replaceable) {
                val clipInfos = desc.correspondingClipInfos ?: continue
                for (clipInfo in clipInfos) {
                    val videoClip = resolveVideoClip(timeline, desc, clipInfo)
                    if (videoClip == null) {
                        skipped++
                        continue
                    }
                    val nvsVideoClip = videoClip.nvsVideoClip ?: continue
                    if (nvsVideoClip.videoType == 1) {
                        continue
                    }
                    // Each located clip that is not videoType 1 gets wrap mode 2 and volume 0.
                    nvsVideoClip.setClipWrapMode(2)
                    videoClip.volume = 0f
                    handled++
                }
            }
        } catch (error: Throwable) {
            LogUtil.e("OneClickCut", TAG, "configAIData error: ${error.message}")
        }
        LogUtil.i("OneClickCut", TAG, "configAIData: handled=$handled, skipped=$skipped")
    }

    /**
     * 从根时间线按 footageDesc 的嵌套层级，定位到 clipInfo 所在的叶级 [MeicamVideoClip]。
     *
     * 内部层通过 [MeicamVideoClip.getInternalTimeline] 动态获取。
     * clipTrackIndexInTimelineList 的轨道索引需减去当前层时间线的 realMainTrackIndex，
     * clipIndexInTimelineList 为 clip 在该轨道上的位置索引。
     */
    private fun resolveVideoClip(
        rootTimeline: MeicamTimeline,
        desc: MeicamNvsTemplateFootageDesc,
        clipInfo: NvsAssetPackageManager.NvsTemplateFootageCorrespondingClipInfo
    ): MeicamVideoClip? {
        // Per nesting level, the two lists give the track and clip that lead into the next
        // internal timeline. Only the shorter length is walked, and a null list gives depth 0, so
        // the !! below never sees null.
        val trackPositions = desc.clipTrackIndexInTimelineList
        val clipPositions = desc.clipIndexInTimelineList
        val depth = minOf(trackPositions?.size ?: 0, clipPositions?.size ?: 0)

        var currentTimeline: MeicamTimeline = rootTimeline
        for (level in 0 until depth) {
            // Track positions are absolute, so the current level's realMainTrackIndex is
            // subtracted: position 3 with realMainTrackIndex 1 reads track 2. A missing track,
            // clip or internal timeline ends the search with null.
            val track = currentTimeline.getVideoTrack(
                trackPositions!![level] - currentTimeline.realMainTrackIndex
            ) ?: return null
            val clip = track.getVideoClip(clipPositions!![level]) ?: return null
            currentTimeline = clip.internalTimeline ?: return null
        }

        // The leaf clip is picked by clipInfo's own track and clip index with the same offset
        // rule; with depth 0 this happens on the root timeline.
        val leafTrack = currentTimeline.getVideoTrack(
            clipInfo.trackIndex - currentTimeline.realMainTrackIndex
        ) ?: return null
        return leafTrack.getVideoClip(clipInfo.clipIndex)
    }

    /**
     * Returns false when there is no match, no footage descriptor, no replaceable footage, no
     * media or no timeline; stored fields change only on the true path.
     */
    fun apply(templateId: String, aspectRatio: Int? = null): Boolean {
        LogUtil.i(
            "OneClickCut",
            TAG,
            "apply start, templateId=$templateId, aspectRatio=$aspectRatio, infoToMedia=${infoToMedia.size}"
        )
        val editor = EditorController.getInstance()
        val matched = cutter.matchTemplate(templateId)
        if (matched == null) {
            LogUtil.e("OneClickCut", TAG, "apply: matchTemplate null, templateId=$templateId")
            return false
        }
        LogUtil.i(
            "OneClickCut",
            TAG,
            "apply: matchTemplate ok, clipRows=${matched.clips?.size ?: 0}, result=${matched.result}"
        )
        val footageDescs = editor.getTemplateFootageDescVideo(templateId)
        if (footageDescs.isNullOrEmpty()) {
            LogUtil.e("OneClickCut", TAG, "apply: empty footageDesc, templateId=$templateId")
            return false
        }
        LogUtil.i("OneClickCut", TAG, "apply: footageDescs=${footageDescs.size}")

        // Flattens the matched rows into a map from footageId to clip; the first clip seen for an
        // id wins, and null or blank ids are dropped.
        val matchedByFid = HashMap<String, NvsAICutter.NvsUnitClip>()
        matched.clips?.forEach { row ->
            row?.forEach { clip ->
                val fid = clip?.footageId ?: return@forEach
                if (fid.isNotEmpty() && !matchedByFid.containsKey(fid)) {
                    matchedByFid[fid] = clip
                }
            }
        }

        val replaceable = footageDescs.filter { desc ->
            val fid = desc.id
            desc.canReplace && !fid.isNullOrEmpty() && fid != FOOTAGE_EMPTY
        }
        if (replaceable.isEmpty()) {
            LogUtil.e("OneClickCut", TAG, "apply: no replaceable footage, templateId=$templateId")
            return false
        }

        // Maps footage id to media path only for slots whose matched clip's filePath resolves
        // through infoToMedia to a non-empty path.
        val aiAssigned = LinkedHashMap<String, String>()
        replaceable.forEach { desc ->
            val fid = desc.id
            val matchedClip = matchedByFid[fid]
            val infoName = matchedClip?.filePath
            val mediaPath = infoName?.let { infoToMedia[it] }
            if (!mediaPath.isNullOrEmpty()) {
                aiAssigned[fid] = mediaPath
            }
        }

        // Distinct AI-assigned paths in first-seen order fill the slots the AI left empty; when
        // there are none, every distinct non-empty path in infoToMedia is used instead.
        val fillPool = ArrayList<String>()
        aiAssigned.values.forEach { path ->
            if (path !in fillPool) {
                fillPool.add(path)
            }
        }
        if (fillPool.isEmpty()) {
            infoToMedia.values.forEach { path ->
                if (path.isNotEmpty() && path !in fillPool) {
                    fillPool.add(path)
                }
            }
            LogUtil.w(
                "OneClickCut",
                TAG,
                "apply: no footage matched by AI, fallback fillPool=${fillPool.size}"
            )
        }
        if (fillPool.isEmpty()) {
            LogUtil.e("OneClickCut", TAG, "apply: no media available, templateId=$templateId")
            return false
        }

        // Unassigned slots take pool entries round-robin: with pool [a, b] and three empty slots
        // they get a, b, a, so a path may repeat across slots.
        var fillCursor = 0
        var reusedCount = 0
        val footageInfos = ArrayList<NvsStreamingContext.templateFootageInfo>()
        val pickItems = ArrayList<NvsAICutter.NvsUnitClip>()
        val footageMap = HashMap<String, String>()
        replaceable.forEach { desc ->
            val fid = desc.id
            val reused = aiAssigned[fid].isNullOrEmpty()
            val mediaPath = aiAssigned[fid].let { path ->
                if (!path.isNullOrEmpty()) {
                    path
                } else {
                    reusedCount++
                    fillPool[fillCursor % fillPool.size].also { fillCursor++ }
                }
            }
            footageInfos.add(NvsStreamingContext.templateFootageInfo().apply {
                footageId = fid
                filePath = mediaPath
            })
            footageMap[fid] = mediaPath
            matchedByFid[fid]?.let(pickItems::add)
            LogUtil.i(
                "OneClickCut",
                TAG,
                "apply: footage fid=$fid -> media=$mediaPath, reused=$reused"
            )
        }
        LogUtil.i(
            "OneClickCut",
            TAG,
            "apply: footages=${footageInfos.size}, aiMatched=${aiAssigned.size}, reused=$reusedCount"
        )

        // The aspect ratio is changed only when one is given, and before createTimeline is called.
        aspectRatio?.let { editor.changeTemplateAspectRatio(templateId, it) }

        LogUtil.i(
            "OneClickCut",
            TAG,
            "apply: createTimeline with footageInfos=${footageInfos.size}"
        )
        val timeline = editor.createTimeline(templateId, footageInfos)
        if (timeline == null) {
            LogUtil.e("OneClickCut", TAG, "apply: createTimeline null, templateId=$templateId")
            return false
        }

        // Crop adjustment runs before clip configuration, and both run before the timeline is set
        // on the editor; failures in either are only logged.
        adjustFootageCropData(editor, timeline)
        configAIData(timeline, replaceable)
        editor.setNvsTimeline(timeline)

        // State is stored only after every earlier step has passed.
        this.timeline = timeline
        // The session is keyed by this operator, and release uses the same key to release it.
        UsbEditorResourceGuard.retainSession(this, timeline)
        currentTemplateId = templateId
        this.pickItems = pickItems
        this.footageMediaMap = footageMap

        LogUtil.i(
            "OneClickCut",
            TAG,
            "apply success, templateId=$templateId, footages=${footageInfos.size}"
        )
        return true
    }

    /**
     * The guard calls are wrapped, so an error there is logged and the fields are still cleared;
     * finishSession receives null if apply never succeeded.
     */
    fun release() {
        try {
            UsbEditorResourceGuard.releaseSession(this)
            UsbEditorResourceGuard.finishSession(timeline, "OneClick preview destroyed")
        } catch (error: Throwable) {
            LogUtil.e("OneClickCut", TAG, "release error: ${error.message}")
        }
        timeline = null
        currentTemplateId = null
        pickItems = emptyList()
        footageMediaMap = emptyMap()
    }
}
