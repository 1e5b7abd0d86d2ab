/*
 * Turns raw text into per-sentence sequences of phoneme token IDs and matching tone values for
 * speech synthesis. Loading reads a phoneme table of name-to-ID lines first, then streams a
 * pronunciation dictionary through LexiconBuilder. LexiconBuilder packs each entry into one
 * growing byte buffer and maps the word to that entry's offset. convert lowercases the text,
 * splits it into words with splitWords, merges adjacent words into the longest dictionary entries
 * with groupWords, and looks up each result with appendWord. The token and tone lists are shared
 * by those steps, and flushSentence copies them into a Sentence and then clears them.
 */
package com.talvitro.offlinetts

import android.content.res.AssetManager
import java.io.IOException
import java.io.InputStream
import java.util.Locale

/**
 * MeloTTS 离线前端：文本规范化、分词，并查发音词典得到音素与声调。
 *
 * 解析时记录“词 -> 发音在缓冲区中的偏移”，音素写进一块连续压缩缓冲区，
 * 避免为每个词单独分配数组。
 */
class MeloTtsFrontend private constructor(
    private val tokenIds: Map<String, Int>,
    private val lexicon: HashMap<String, Int>,
    private val pronunciations: ByteArray
) {
    /**
     * Holds two parallel arrays of equal length: the token at each position is spoken with the
     * tone at the same position.
     */
    class Sentence(
        val tokens: LongArray,
        val tones: LongArray
    )

    // 把压缩缓冲区中 offset 处的一条发音追加到 tokens/tones。
    private fun appendPronunciation(
        offset: Int,
        tokens: MutableList<Long>,
        tones: MutableList<Long>
    ) {
        // 压缩缓冲区格式：先 1 个音素数，再音素 ID，再同长度声调。
        val phonemeCount = pronunciations[offset].toInt() and 0xFF
        /**
         * For an entry with count n at offset o, phonemes come from o+1..o+n and tones from
         * o+n+1..o+2n. With n = 2 and o = 10, the first phoneme is byte 11 and its tone is byte
         * 13. The 0xFF mask makes stored values 128–255 read back as positive.
         */
        for (k in 1..phonemeCount) {
            tokens.add((pronunciations[offset + k].toInt() and 0xFF).toLong())
            tones.add((pronunciations[offset + phonemeCount + k].toInt() and 0xFF).toLong())
        }
    }

    /**
     * Tries, in order: the whole word in the dictionary, the whole word as a phoneme name with
     * tone 0, then each piece from splitWords, falling back to single ASCII characters of a piece
     * that did not match. Unmatched non-ASCII characters produce nothing. Returns true only when
     * at least one token was appended, and convert relies on this to track the last spoken word.
     */
    private fun appendWord(
        word: String,
        tokens: MutableList<Long>,
        tones: MutableList<Long>
    ): Boolean {
        lexicon[word]?.let {
            appendPronunciation(it, tokens, tones)
            return true
        }
        tokenIds[word]?.let {
            // 直接命中音素表的词（如标点）按声调 0 写入。
            tokens.add(it.toLong())
            tones.add(0L)
            return true
        }

        var emitted = false
        for (piece in splitWords(word)) {
            val pieceOffset = lexicon[piece]
            if (pieceOffset != null) {
                appendPronunciation(pieceOffset, tokens, tones)
                emitted = true
                continue
            }
            // 词典未命中时逐个 ASCII 字符查词典补救。
            var index = 0
            while (index < piece.length) {
                val char = piece[index]
                if (char.code < 128) {
                    lexicon[char.toString()]?.let {
                        appendPronunciation(it, tokens, tones)
                        emitted = true
                    }
                }
                index++
            }
        }
        return emitted
    }

    /**
     * Empty or fully unmatched input yields an empty list. Full-width colons and semicolons become
     * full-width commas, so they also act as sentence breaks.
     */
    fun convert(text: String): List<Sentence> {
        var clean = text
            .lowercase(Locale.ROOT)
            .replace('：', '，')
            .replace('；', '，')
        val words = splitWords(clean)
        val sentences = mutableListOf<Sentence>()
        val tokens = ArrayList<Long>()
        val tones = ArrayList<Long>()
        var previousWord: String? = null
        for (word in groupWords(words)) {
            if (appendWord(word, tokens, tones)) {
                previousWord = word
                // 在断句标点处且已累积至少 20 个 token 时切出一句。
                if (word in SENTENCE_BREAKS && tokens.size >= 20) {
                    // A cut happens only after a break word, so a sentence can exceed 20 tokens. A
                    // shorter run keeps accumulating until a later break.
                    flushSentence(tokens, sentences, tones)
                }
            }
        }
        // Ends the final sentence with the "." token unless the last word that produced tokens was
        // already a break. If the phoneme table has no ".", nothing is added.
        if (tokens.isNotEmpty() && previousWord !in SENTENCE_BREAKS) {
            tokenIds["."]?.let {
                tokens.add(it.toLong())
                tones.add(0L)
            }
        }
        flushSentence(tokens, sentences, tones)
        return sentences
    }

    /**
     * splitWords never emits empty strings, so first() is safe. A merge needs at least two words.
     * Example: with ["你","好","吗"] where only "你好" is in the dictionary, end = min(0 + 9, 2) = 2;
     * "你好吗" fails, "你好" matches, and index jumps to 2, so "吗" is then added alone. Words starting
     * with an ASCII letter or punctuation are never merged, but words starting with digits or
     * other characters are.
     */
    private fun groupWords(words: List<String>): List<String> {
        val grouped = ArrayList<String>(words.size)
        var index = 0
        // 非 ASCII 字母/标点开头时，尝试把最多 MAX_COMPOUND 个相邻词拼成词典中最长的词条。
        while (index < words.size) {
            val first = words[index].first()
            val next = if (isAsciiLetterOrPunctuation(first)) {
                null
            } else {
                var match = null as String?
                val end = minOf(index + MAX_COMPOUND - 1, words.size - 1)
                for (consumed in end downTo (index + 1)) {
                    val candidate = words.subList(index, consumed + 1).joinToString("")
                    // A candidate ending in an ASCII letter or punctuation is rejected even when
                    // the dictionary holds it.
                    if (!isAsciiLetterOrPunctuation(candidate.last()) && lexicon.containsKey(candidate)) {
                        match = candidate
                        index = consumed + 1
                        break
                    }
                }
                match
            }
            next?.let { grouped.add(it) }
            // When no merge happened, index still points at the current word, so that word is
            // copied unchanged and index advances by one.
            if (next == null) {
                grouped.add(words[index])
                index++
            }
        }
        return grouped
    }

    private fun flushSentence(
        tokens: ArrayList<Long>,
        sentences: MutableList<Sentence>,
        tones: ArrayList<Long>
    ) {
        if (tokens.isEmpty()) return
        // The arrays are copies, so clearing the shared lists afterwards lets convert reuse them
        // for the next sentence.
        sentences.add(Sentence(tokens.toLongArray(), tones.toLongArray()))
        tokens.clear()
        tones.clear()
    }

    /**
     * 逐行构建发音词典：发音打包进一块连续的 ByteArray，构建完成后按实际长度导出供长期驻留。
     */
    class LexiconBuilder(private val tokenIds: Map<String, Int>) {
        /**
         * Maps each lowercased word to the offset of its entry in buffer.
         */
        private val lexicon = HashMap<String, Int>(262_144)
        /**
         * Number of bytes of buffer in use, which is also the offset where the next entry is
         * written.
         */
        var size = 0
        private var buffer = ByteArray(4 * 1024 * 1024) // 初始分配 4MB

        // 复用容器，避免每行都分配新的 List。
        private val fields = ArrayList<String>(64)

        // 只有确实包含大写时才创建新字符串。
        private fun toLowerAscii(word: String): String {
            // Only ASCII A–Z is lowered and every other character is kept. A word with no ASCII
            // uppercase is returned as the same instance.
            var alreadyLower = true
            for (char in word) {
                if (char in 'A'..'Z') {
                    alreadyLower = false
                    break
                }
            }
            if (alreadyLower) return word
            val builder = StringBuilder(word.length)
            for (char in word) {
                builder.append(if (char in 'A'..'Z') char + ('a'.code - 'A'.code) else char)
            }
            return builder.toString()
        }

        fun addLine(line: String) {
            fields.clear()
            var wordStart = -1
            // 扁平化解析空白分隔字段（空格或制表符）。
            for (index in 0..line.length) {
                // The loop runs one past the last index and treats that position as a separator,
                // so the final field is flushed with no special case. Runs of spaces or tabs yield
                // no empty fields.
                val separator = index == line.length || line[index] == ' ' || line[index] == '\t'
                if (!separator) {
                    if (wordStart < 0) wordStart = index
                } else if (wordStart >= 0) {
                    fields.add(line.substring(wordStart, index))
                    wordStart = -1
                }
            }

            if (fields.size < 3) return
            val key = toLowerAscii(fields[0])
            if (lexicon.containsKey(key)) return // 只保留每个词第一条发音。

            // After the word come n phoneme names and then n tones, so their count must be even.
            // For "ni n i 3 3": phonemeCount = 4, toneOffset = 3 (the field index of the first
            // tone), and the entry takes 2·2 + 1 = 5 bytes.
            val phonemeCount = fields.size - 1
            require(phonemeCount % 2 == 0) { "发音词典格式错误：$line" }
            val toneOffset = phonemeCount / 2 + 1
            if (toneOffset - 1 > MAX_UNSIGNED_BYTE) return // 音素数超出一个字节能存的范围时跳过该词。

            val entrySize = toneOffset * 2 - 1
            ensureCapacity(entrySize)
            // Bytes are written before size advances. On an early return, size stays put and the
            // partly written bytes are overwritten by the next entry.
            val offset = size
            buffer[offset] = (toneOffset - 1).toByte()
            for (field in 0 until toneOffset - 1) {
                val phoneme = tokenIds[fields[field + 1]] ?: return // 音素表中没有该音素时整词跳过。
                // A tone that is not a number or lies outside 0..50 throws and aborts the whole
                // load.
                val tone = fields[field + toneOffset].toIntOrNull()?.takeIf { it in 0..50 }
                require(tone != null) { "发音词典声调错误：$line" }
                if (phoneme > MAX_UNSIGNED_BYTE) return
                buffer[offset + 1 + field] = phoneme.toByte()
                buffer[offset + toneOffset + field] = tone.toByte()
            }

            size += entrySize
            lexicon[key] = offset
        }

        private fun ensureCapacity(extra: Int) {
            if (size + extra <= buffer.size) return
            // Growing to at least double keeps repeated appends amortised, or to the exact need if
            // one entry is larger than that.
            buffer = buffer.copyOf(maxOf(buffer.size * 2, size + extra))
        }

        fun build(): MeloTtsFrontend {
            // 让“呣”“嗯”分别复用“母”“恩”的发音。
            lexicon["母"]?.let { lexicon["呣"] = it }
            lexicon["恩"]?.let { lexicon["嗯"] = it }
            // The aliases share existing offsets and add no bytes. The buffer is trimmed to size,
            // so the frontend keeps only the bytes in use.
            require(lexicon.isNotEmpty()) { "发音词典为空" }
            return MeloTtsFrontend(tokenIds, lexicon, buffer.copyOf(size))
        }

        private companion object {
            const val MAX_UNSIGNED_BYTE = 255
        }
    }

    companion object {
        private val SENTENCE_BREAKS = setOf(".", "!", "?", ",", "。", "！", "？", "，")
        // 分组时最多合并的相邻词数。
        private const val MAX_COMPOUND = 10

        // 从 Assets 加载音素表与发音词典并构建前端
        @Throws(IOException::class)
        fun load(assets: AssetManager, lexiconPath: String, tokensPath: String): MeloTtsFrontend {
            // use closes both streams even if parsing throws. The phoneme table is opened first
            // because the builder needs it before any dictionary line.
            return assets.open(tokensPath).use { tk ->
                assets.open(lexiconPath).use { lx -> load(lx, tk) }
            }
        }

        // 从输入流逐行流式构建前端
        fun load(lexicon: InputStream, tokens: InputStream): MeloTtsFrontend {
            // The phoneme table must be fully read first, since every dictionary line is resolved
            // against it. Dictionary lines then go through addLine in file order, so the first
            // pronunciation of a repeated word is the one kept.
            val builder = LexiconBuilder(readTokenIds(tokens))

            // 使用 64KB 缓冲区逐行读取
            lexicon.reader(Charsets.UTF_8).buffered(65_536).lineSequence().forEach(builder::addLine)
            return builder.build()
        }

        /**
         * Each line is split at its last space: the text before it is the phoneme name, which may
         * itself contain spaces, and the text after it is the ID. Lines whose last space is at
         * index 0 or absent, or whose ID is not numeric, are skipped. A repeated name keeps its
         * last ID.
         */
        private fun readTokenIds(input: InputStream): Map<String, Int> {
            val ids = HashMap<String, Int>()
            input.bufferedReader(Charsets.UTF_8).lineSequence().forEach { line ->
                val separator = line.lastIndexOf(' ')
                if (separator > 0) {
                    line.substring(separator + 1).trim().toIntOrNull()?.let { id ->
                        ids[line.substring(0, separator)] = id
                    }
                }
            }
            require(ids.isNotEmpty()) { "音素表为空或格式错误" }
            // 空格复用 "_"，并补齐半角/全角等价标点。
            ids["_"]?.let { ids[" "] = it }
            // Each pair fills only a missing side, so a table that defines both keeps its own IDs.
            listOf(
                "," to "，",
                "." to "。",
                "!" to "！",
                "?" to "？"
            ).forEach { (halfWidth, fullWidth) ->
                val half = ids[halfWidth]
                val full = ids[fullWidth]
                if (half != null && full == null) ids[fullWidth] = half
                if (half == null && full != null) ids[halfWidth] = full
            }
            // 顿号缺失时复用全角逗号的 id。
            if (!ids.containsKey("、")) {
                // This runs after the pairs, so "、" can inherit an ID that "，" itself took from
                // ",".
                ids["，"]?.let { ids["、"] = it }
            }
            return ids
        }

        /**
         * 按码点单遍切分：ASCII 空白分隔，ASCII 标点（撇号除外）单独成词，
         * Latin-1 字母并入当前词，其它字符各自成词。
         */
        private fun splitWords(text: String): List<String> {
            val words = ArrayList<String>(text.length)
            val word = StringBuilder()
            var index = 0
            // For "don't stop, 你好" this yields ["don't", "stop", ",", "你", "好"]: the apostrophe
            // stays inside the word, the comma stands alone, and each Chinese character is its own
            // word.
            while (index < text.length) {
                val codePoint = text.codePointAt(index)
                // Advances by two for a surrogate pair, so characters outside the BMP are read
                // whole.
                index += Character.charCount(codePoint)
                if (codePoint < 128) {
                    val char = codePoint.toChar()
                    // ASCII letters, digits, the apostrophe and any control character not treated
                    // as space are appended to the current word.
                    when {
                        isAsciiSpace(char) -> flushBuilder(word, words)
                        char != '\'' && isAsciiPunctuation(char) -> {
                            flushBuilder(word, words)
                            words.add(char.toString())
                        }
                        else -> word.append(char)
                    }
                } else if (isLatinLetter(codePoint)) {
                    word.appendCodePoint(codePoint)
                } else {
                    flushBuilder(word, words)
                    words.add(String(Character.toChars(codePoint)))
                }
            }
            flushBuilder(word, words)
            return words
        }

        private fun flushBuilder(builder: StringBuilder, words: ArrayList<String>) {
            if (builder.isEmpty()) return
            words.add(builder.toString())
            builder.setLength(0)
        }

        private fun isAsciiLetterOrPunctuation(char: Char): Boolean = char in 'a'..'z' ||
            char in 'A'..'Z' || isAsciiPunctuation(char)
        private fun isAsciiPunctuation(char: Char): Boolean =
            char in '!'..'/' || char in ':'..'@' || char in '['..'`' || char in '{'..'~'
        private fun isAsciiSpace(char: Char): Boolean =
            char == ' ' || char == '\t' || char == '\n' || char == '\r' || char == '\u000B' || char == '\u000C'
        /**
         * Covers U+00C0–U+00FF except the multiplication and division signs, so accented Latin
         * letters stay inside a word.
         */
        private fun isLatinLetter(codePoint: Int): Boolean =
            codePoint in 0xC0..0xFF && codePoint != 0xD7 && codePoint != 0xF7
    }
}
