package com.veltatix.video.autocut

/**
 * 一键成片相关常量。
 */
object AutoCutConst {
    /** 日志类型 */
    const val LOG_TYPE = "OneClickCut"

    /** assets 内资源根目录，也是 filesDir 下的目录名 */
    const val ASSETS_DIR = "autoCut"

    /** json 文件所在子目录 */
    const val JSON_DIR = "autoCutJson"

    /** 任务事件 JSON */
    const val TASK_EVENTS_JSON = "taskEventsInfo_MSAutoTemplate_20260409.json"

    /** 场景分类描述 JSON */
    const val CLASS_DESC_JSON = "classdesc_472Scene_MSAutoTemplate-20260114.json"

    /**
     * AI 模型清单 (name, type)
     *   type: 传给 NvsAIDetector.initModel 的模型类型.
     */
    val MODELS: List<Pair<String, Int>> = listOf(
        "ms_activity_common_v2.0.0.next.model" to 6,
        "ms_aesthetic_v1.0.6.next.model" to 9,
        "ms_faceattributes_v1.0.0.next.model" to 1,
        "ms_object_common_v1.0.1.next.model" to 7,
        "ms_scene_common_v1.1.1.next.model" to 8,
        "ms_skyclass_common_v1.0.7.next.model" to 5,
        "ms_skysegment_v1.0.5.next.model" to 4,
        "ms_smileface_v1.0.0.next.model" to 3,
        "ms_face106_v4.0.1.next.model" to 0,
    )
}
