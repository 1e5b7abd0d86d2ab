package com.talvitro.offlinetts

/**
 * Normalization for Chinese text: turns digits and common numeric formats
 * into spoken Chinese before phonemization.
 */
object ChineseTextNormalizer {
    private const val DIGITS = "零一二三四五六七八九"
    private const val PHONE_DIGITS = "零幺二三四五六七八九"
    private val SECTION_UNITS = arrayOf("", "万", "亿", "万亿") // units for 4-digit chunks
    private val DIGIT_UNITS = arrayOf("", "十", "百", "千")    // units within a chunk

    // Measure words after which 2 is spoken as 两 (liang) rather than 二 (er).
    private val LIANG_CLASSIFIERS = listOf(
        "个", "位", "名", "条", "次", "辆", "座", "张", "只", "种", "项", "趟",
        "站", "天", "周", "小时", "分钟", "秒", "公里", "千米", "米", "岁",
        "件", "家", "块", "圈", "遍", "份",
    )

    private val RANGE = Regex("(?<=\\d)\\s*[~～]\\s*(?=\\d)")
    private val NEGATIVE = Regex("(?<![\\dA-Za-z])-(?=\\d)")
    // Thousands separators (1,234); dropped.
    private val THOUSANDS_SEPARATOR = Regex("(?<=\\d),(?=\\d{3}(?!\\d))")
    // Mainland mobile number (1[3-9]x), optionally split by spaces or dashes.
    private val MOBILE_PHONE =
        Regex("(?<!\\d)(1[3-9]\\d)[ -]?(\\d{4})[ -]?(\\d{4})(?!\\d)")
    // Service hotline starting with 400 or 800.
    private val SERVICE_PHONE =
        Regex("(?<!\\d)([48]00)-?(\\d{3})-?(\\d{4})(?!\\d)")
    // Landline with a dashed area code.
    private val LANDLINE_PHONE =
        Regex("(?<!\\d)(0\\d{2,3})-(\\d{7,8})(?!\\d)")
    // YYYY-MM-DD, YYYY/MM/DD or YYYY.MM.DD. A following digit or dot rejects
    // the match.
    private val FULL_DATE =
        Regex("(?<!\\d)(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})(?![\\d.])")
    // A year before 年, read digit by digit. Two-digit years only match when a
    // month follows, as in 25年6月.
    private val YEAR = Regex("(?<!\\d)(1\\d{3}|20\\d{2}|\\d{2}(?=年\\d{1,2}月))年")
    // Clock time as H:MM or H:MM:SS.
    private val CLOCK_TIME = Regex(
        "(?<!\\d)([01]?\\d|2[0-3])[:：]([0-5]\\d)(?:[:：]([0-5]\\d))?(?!\\d)",
    )
    private val PERCENT = Regex("(\\d+(?:\\.\\d+)?)[%％]")
    private val SPEED_UNIT = Regex("(\\d)\\s*km/h", RegexOption.IGNORE_CASE)
    private val KILOMETER_UNIT = Regex("(\\d)\\s*km(?![a-z])", RegexOption.IGNORE_CASE)
    private val METER_UNIT = Regex("(\\d)\\s*m(?![a-z/])", RegexOption.IGNORE_CASE)
    private val CELSIUS_UNIT = Regex("(\\d)\\s*(?:℃|°C)")
    private val NUMBER = Regex("\\d+(?:\\.\\d+)?")

    /** Render a non-negative integer of up to sixteen digits. */
    fun toChineseNumeral(value: Long): String {
        // Without this the section loop never runs and the result would be empty.
        if (value == 0L) return "零"
        // Split into 4-digit sections, least significant first.
        val sections = mutableListOf<Int>()
        var rest = value
        while (rest > 0) {
            // Each section is below 10000, so it fits in an Int; SECTION_UNITS has four entries,
            // which caps the input at sixteen digits.
            sections.add((rest % 10000).toInt())
            rest /= 10000
        }
        val out = StringBuilder()
        var needZero = false
        for (si in sections.indices.reversed()) {
            val chunk = sections[si]
            if (chunk == 0) {
                if (out.isNotEmpty()) needZero = true
                continue
            }
            // A zero goes in when a higher section was all zeros or this one lacks its thousands
            // digit: 10005 gives 一万零五 and 100000005 gives 一亿零五.
            if (out.isNotEmpty() && (needZero || chunk < 1000)) out.append('零')
            out.append(toChineseSection(chunk))
            out.append(SECTION_UNITS[si])
            needZero = false
        }
        var reading = out.toString()
        // Colloquial reading: 一十二 → 十二.
        if (reading.startsWith("一十")) reading = reading.substring(1)
        return reading
    }

    private fun toChineseSection(section: Int): String {
        val sb = StringBuilder()
        var pendingZero = false
        var divisor = 1000
        for (u in 3 downTo 0) {
            val digit = (section / divisor) % 10
            divisor /= 10
            if (digit == 0) {
                // A zero is only pending after a nonzero digit, so trailing zeros add nothing:
                // 1050 gives 一千零五十, and 1005 gives 一千零五.
                if (sb.isNotEmpty()) pendingZero = true
                continue
            }
            if (pendingZero) {
                sb.append('零')
                pendingZero = false
            }
            sb.append(DIGITS[digit])
            sb.append(DIGIT_UNITS[u])
        }
        return sb.toString()
    }

    // True when the numeral at [range] is directly followed by a measure word
    // and not preceded by the ordinal prefix 第.
    private fun isFollowedByClassifier(text: String, range: IntRange): Boolean {
        if (range.first > 0 && text[range.first - 1] == '第') return false
        val after = range.last + 1
        return LIANG_CLASSIFIERS.any { text.startsWith(it, after) }
    }

    private fun digitsToChinese(digits: String) =
        if (digits.length > 16 || (digits.length > 1 && digits[0] == '0')) {
            // Numbers longer than sixteen digits or with leading zeros
            // ("007", "02") are read digit by digit.
            mapDigits(digits, DIGITS)
        } else {
            // At most sixteen digits here, so toLong cannot overflow.
            toChineseNumeral(digits.toLong())
        }

    /** Read a non-negative decimal by the dot: 98.6 → 九十八点六. */
    private fun readDecimal(number: String): String {
        val dot = number.indexOf('.')
        // The fraction is read digit by digit and keeps trailing zeros: "0.50" gives 零点五零.
        return if (dot < 0) digitsToChinese(number)
        else digitsToChinese(number.substring(0, dot)) + "点" +
            mapDigits(number.substring(dot + 1), DIGITS)
    }

    /** Read a time component; a zero-padded one like "05" reads 零五. */
    private fun readSmallNumber(value: String): String {
        // "00" falls through to the numeral reader and reads 零.
        val number = value.toInt()
        return if (value.length == 2 && value[0] == '0' && number > 0) {
            "零" + DIGITS[number]
        } else {
            toChineseNumeral(number.toLong())
        }
    }

    /** Render HH:MM or HH:MM:SS as spoken Chinese. */
    private fun readClockTime(match: MatchResult): String {
        val hour = match.groupValues[1]
        val minute = match.groupValues[2]
        val second = match.groupValues[3]
        // Both "2" and "02" read 两点; 12 stays 十二.
        val value = StringBuilder(if (hour.toInt() == 2) "两" else toChineseNumeral(hour.toLong()))
        value.append('点')
        // "8:00" reads 八点, but "8:00:05" reads 八点零分零五秒.
        if (minute.toInt() > 0 || second.isNotEmpty()) {
            value.append(readSmallNumber(minute))
            value.append('分')
        }
        if (second.isNotEmpty()) {
            value.append(readSmallNumber(second))
            value.append('秒')
        }
        return value.toString()
    }

    /**
     * Read a date whose month is 1..12 and day is 1..31; anything else is
     * left unchanged. "2026-07-08" is a date; "2026-13-45" is left unchanged.
     */
    private fun readFullDate(match: MatchResult): String {
        val year = match.groupValues[1]
        val month = match.groupValues[2].toInt()
        val day = match.groupValues[3].toInt()
        // Out-of-range parts return the match as is, and NUMBER then reads each group as a plain
        // number.
        if (month !in 1..12 || day !in 1..31) return match.value
        return mapDigits(year, DIGITS) + "年" +
            toChineseNumeral(month.toLong()) + "月" +
            toChineseNumeral(day.toLong()) + "日"
    }

    /** Map each ASCII digit to its character in [digitChars]. */
    private fun mapDigits(digits: String, digitChars: String) =
        digits.map { digitChars[it - '0'] }.joinToString("")

    /**
     * Converts digits in [text] (assumed Chinese) to Chinese numerals.
     */
    fun normalize(text: String): String {
        // Full-width digits are folded first, so every pattern below only needs to handle ASCII
        // digits.
        var t = toHalfWidthDigits(text)
        // Surround 调整 with full-width commas.
        t = t.replace("调整", "，调整，")
        // Rewrite structured/noisy numbers before the generic numeral reader.
        t = THOUSANDS_SEPARATOR.replace(t, "")
        // drop(1) skips the whole match, so spaces and dashes are dropped; 1 reads 幺.
        t = MOBILE_PHONE.replace(t) { mapDigits(it.groupValues.drop(1).joinToString(""), PHONE_DIGITS) }
        t = SERVICE_PHONE.replace(t) { mapDigits(it.groupValues.drop(1).joinToString(""), PHONE_DIGITS) }
        t = LANDLINE_PHONE.replace(t) { mapDigits(it.groupValues.drop(1).joinToString(""), PHONE_DIGITS) }
        t = FULL_DATE.replace(t) { readFullDate(it) }
        t = YEAR.replace(t) { mapDigits(it.groupValues[1], DIGITS) + "年" }
        t = CLOCK_TIME.replace(t) { readClockTime(it) }
        t = PERCENT.replace(t) { "百分之" + readDecimal(it.groupValues[1]) }
        // Spell out units before the generic number reader runs.
        t = SPEED_UNIT.replace(t) { "${it.groupValues[1]}公里每小时" }
        // km/h is handled before km so "/h" is not left behind. The digit is kept for NUMBER, so
        // "2km" ends up as 两公里.
        t = KILOMETER_UNIT.replace(t) { "${it.groupValues[1]}公里" }
        t = METER_UNIT.replace(t) { "${it.groupValues[1]}米" }
        t = CELSIUS_UNIT.replace(t) { "${it.groupValues[1]}摄氏度" }
        // A tilde between numbers reads as 到.
        t = RANGE.replace(t, "到")
        // The lookbehind leaves "3-5" and "A-1" unchanged.
        t = NEGATIVE.replace(t, "负")
        // "2次" reads 两次; lone 2 reads 二.
        return NUMBER.replace(t) {
            val value = it.value
            // Only a bare "2" qualifies; 12 and 2.5 do not. it.range indexes t as it was before
            // this replacement, so the classifier check lines up.
            if (value == "2" && isFollowedByClassifier(t, it.range)) "两" else readDecimal(value)
        }
    }

    private fun toHalfWidthDigits(text: String): String {
        val out = StringBuilder(text.length)
        for (c in text) {
            out.append(
                when (c) {
                    in '０'..'９' -> '0' + (c - '０')
                    '．' -> '.'
                    else -> c
                },
            )
        }
        return out.toString()
    }
}
