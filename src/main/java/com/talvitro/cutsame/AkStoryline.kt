package com.talvitro.cutsame

/**
 * 模板剧情描述（AI剪同款）
 *
 * `storyline` 字段形态可能是：
 * - 结构化 JSON：`{"summary":"…","beats":["节拍1","节拍2"]}`（beats 可缺省/为空）
 * - 纯文本：按行切分，首行作标题、其余行作节拍；不足两行时保留原文
 */
data class AkStoryline(
    /** 标题一句话，可为空串（仅有节拍时） */
    val summary: String = "",
    /** 剧情节拍，每段一行/一条描述 */
    val beats: List<String> = emptyList(),
    /** storyline 非 JSON 且不足两行时的完整原文 */
    val plainText: String = ""
) {
    /** 是否没有任何可展示的剧情内容 */
    fun isEmpty(): Boolean = summary.isEmpty() && beats.isEmpty() && plainText.isEmpty()
}
