package com.talvitro.cutsame

import com.videogo.util.LogUtil
import org.json.JSONObject

/**
 * [AkStoryline] 解析工具：将接口返回的 storyline 字符串解析为结构化剧情。
 *
 * 兼容两种形态：
 * - 合法 JSON 对象：提取 `summary`/`Summary` 与 `beats`/`Beats`
 * - 非 JSON 文本：按行切分，首行作标题、其余行作节拍（不足 2 行时保留原文）
 */
object AkStorylineParser {

    private const val TAG = "AICut AkStorylineParser"

    /**
     * 解析 storyline 原始字符串。空串时返回 [AkStoryline.isEmpty] 为 true 的对象。
     */
    @JvmStatic
    fun parse(raw: String?): AkStoryline {
        val text = raw?.trim().orEmpty()
        if (text.isEmpty()) return AkStoryline()
        // 合法 JSON 对象：提取 summary + beats
        if (text.startsWith("{")) {
            try {
                val json = JSONObject(text)
                return AkStoryline(
                    summary = json.firstNonEmptyString("summary", "Summary"),
                    beats = json.parseBeats()
                )
            } catch (e: Exception) {
                LogUtil.w(TAG, "storyline 不是合法 JSON，按文本行解析: ${e.message}")
            }
        }
        // 非 JSON 文本：按行切分，首行作 summary，其余作 beats
        return parseLines(text)
    }

    /** 依次取多个别名字段，返回第一个非空的去空白值 */
    fun JSONObject.firstNonEmptyString(vararg keys: String): String {
        for (key in keys) {
            // isNull is true for a missing key and for JSON null, so a literal null never becomes
            // the string "null".
            if (isNull(key)) continue
            // Non-string values are stringified, so 5 becomes "5".
            val value = opt(key)?.toString()?.trim().orEmpty()
            if (value.isNotEmpty()) return value
        }
        return ""
    }

    /**
     * 抽取节拍。同时兼容小写 `beats` 与首字母大写 `Beats` 两种字段命名；
     * 元素支持平铺字符串，以及 `{"text":""/"content":""}` 的对象形式（取其中的文本字段）。
     */
    fun JSONObject.parseBeats(): List<String> {
        // A "beats" array wins even when it is empty. "Beats" is read only when "beats" is missing
        // or is not an array.
        val array = optJSONArray("beats") ?: optJSONArray("Beats") ?: return emptyList()
        val result = ArrayList<String>(array.length())
        for (i in 0 until array.length()) {
            if (array.isNull(i)) continue
            val itemText = when (val item = array.opt(i)) {
                is JSONObject -> item.firstNonEmptyString("text", "content")
                else -> item.toString().trim()
            }
            // Null elements and elements that are blank after trimming are dropped, so the result
            // can be shorter than the array.
            if (itemText.isNotEmpty()) result.add(itemText)
        }
        return result
    }

    /** 非 JSON 文本按行切分：首行作标题 summary，其余行作节拍；不足 2 行时整体作为 plainText */
    fun parseLines(text: String): AkStoryline {
        // Splitting on "\n" and trimming also removes "\r", and blank lines are dropped.
        // "A\n\nB\nC" gives summary A and beats [B, C].
        val lines = text.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
        if (lines.size < 2) {
            // 只有 0~1 行：保留原文
            return AkStoryline(plainText = text)
        }
        return AkStoryline(
            summary = lines.first(),
            beats = lines.drop(1)
        )
    }
}
