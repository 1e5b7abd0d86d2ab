/*
 * Holds one set of speech synthesis settings as an immutable value, clamps it into fixed ranges,
 * and converts it to and from a string-keyed map. For a non-null map, fromMap reads each key,
 * takes the field from base when the key is missing or not a Number, and then calls coerced. The
 * result therefore lies inside the ranges. toMap writes the same keys in declaration order. The
 * companion constants serve as map keys, bounds and defaults for both directions.
 */
package com.talvitro.offlinetts

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Tunable synthesis parameters.
 *
 *  - [speed], [pitch], [tempo] and [volume] are scale factors.
 *  - [noiseScale], [noiseScaleW] and [silenceScale] are model scale factors.
 *  - [sentencePauseMs] is a pause length in milliseconds.
 *  - [speakerId] selects the speaker (0..255).
 */
data class OfflineTtsParams(
    val speed: Float = DEFAULT_SPEED,
    val pitch: Float = DEFAULT_PITCH,
    val tempo: Float = DEFAULT_TEMPO,
    val volume: Float = DEFAULT_VOLUME,
    val noiseScale: Float = DEFAULT_NOISE_SCALE,
    val noiseScaleW: Float = DEFAULT_NOISE_SCALE_W,
    val silenceScale: Float = DEFAULT_SILENCE_SCALE,
    val sentencePauseMs: Int = DEFAULT_SENTENCE_PAUSE_MS,
    val speakerId: Int = DEFAULT_SPEAKER_ID,
) {

    /** Returns a copy with every field clamped into its allowed range. */
    fun coerced(): OfflineTtsParams = OfflineTtsParams(
        speed = speed.coerceFinite(SPEED_MIN, SPEED_MAX, DEFAULT_SPEED),
        pitch = pitch.coerceFinite(PITCH_MIN, PITCH_MAX, DEFAULT_PITCH),
        tempo = tempo.coerceFinite(TEMPO_MIN, TEMPO_MAX, DEFAULT_TEMPO),
        volume = volume.coerceFinite(VOLUME_MIN, VOLUME_MAX, DEFAULT_VOLUME),
        noiseScale = noiseScale.coerceFinite(NOISE_SCALE_MIN, NOISE_SCALE_MAX, DEFAULT_NOISE_SCALE),
        noiseScaleW = noiseScaleW.coerceFinite(NOISE_SCALE_W_MIN, NOISE_SCALE_W_MAX, DEFAULT_NOISE_SCALE_W),
        silenceScale = silenceScale.coerceFinite(SILENCE_SCALE_MIN, SILENCE_SCALE_MAX, DEFAULT_SILENCE_SCALE),
        sentencePauseMs = sentencePauseMs.coerceIn(SENTENCE_PAUSE_MS_MIN, SENTENCE_PAUSE_MS_MAX),
        speakerId = speakerId.coerceIn(SPEAKER_ID_MIN, SPEAKER_ID_MAX),
    )

    /** Compact human-readable summary. */
    fun describe(): String =
        "speed=$speed pitch=$pitch tempo=$tempo volume=$volume " +
            "noiseScale=$noiseScale noiseScaleW=$noiseScaleW silenceScale=$silenceScale " +
            "sentencePauseMs=$sentencePauseMs speakerId=$speakerId"

    /** Ordered map projection with float fields widened to doubles. */
    fun toMap(): Map<String, Any> = linkedMapOf(
        KEY_SPEED to speed.toDouble(),
        KEY_PITCH to pitch.toDouble(),
        KEY_TEMPO to tempo.toDouble(),
        KEY_VOLUME to volume.toDouble(),
        KEY_NOISE_SCALE to noiseScale.toDouble(),
        KEY_NOISE_SCALE_W to noiseScaleW.toDouble(),
        KEY_SILENCE_SCALE to silenceScale.toDouble(),
        KEY_SENTENCE_PAUSE_MS to sentencePauseMs,
        KEY_SPEAKER_ID to speakerId,
    )

    /**
     * These keys are shared by toMap and fromMap, so a map from toMap reads back through fromMap
     * to an equal instance whenever the fields were already in range.
     */
    companion object {
        const val KEY_SPEED = "speed"
        const val KEY_PITCH = "pitch"
        const val KEY_TEMPO = "tempo"
        const val KEY_VOLUME = "volume"
        const val KEY_NOISE_SCALE = "noiseScale"
        const val KEY_NOISE_SCALE_W = "noiseScaleW"
        const val KEY_SILENCE_SCALE = "silenceScale"
        const val KEY_SENTENCE_PAUSE_MS = "sentencePauseMs"
        const val KEY_SPEAKER_ID = "speakerId"

        // Each group below gives the inclusive bounds and default for one field. Every default
        // lies inside its bounds, so calling coerced on DEFAULT leaves it unchanged.
        const val SPEED_MIN = 0.5f
        const val SPEED_MAX = 2.0f
        const val DEFAULT_SPEED = 0.96f

        const val PITCH_MIN = 0.5f
        const val PITCH_MAX = 2.0f
        const val DEFAULT_PITCH = 1.06f

        const val TEMPO_MIN = 0.5f
        const val TEMPO_MAX = 2.0f
        const val DEFAULT_TEMPO = 1.0f

        const val VOLUME_MIN = 0.1f
        const val VOLUME_MAX = 2.5f
        const val DEFAULT_VOLUME = 1.6f

        const val NOISE_SCALE_MIN = 0.0f
        const val NOISE_SCALE_MAX = 1.5f
        const val DEFAULT_NOISE_SCALE = 0.7f

        const val NOISE_SCALE_W_MIN = 0.0f
        const val NOISE_SCALE_W_MAX = 1.5f
        const val DEFAULT_NOISE_SCALE_W = 0.65f

        const val SILENCE_SCALE_MIN = 0.0f
        const val SILENCE_SCALE_MAX = 1.0f
        const val DEFAULT_SILENCE_SCALE = 0.3f

        // The Int fields are clamped with a plain coerceIn, because an Int cannot be NaN or
        // infinite.
        const val SENTENCE_PAUSE_MS_MIN = 0
        const val SENTENCE_PAUSE_MS_MAX = 1500
        const val DEFAULT_SENTENCE_PAUSE_MS = 80

        const val SPEAKER_ID_MIN = 0
        const val SPEAKER_ID_MAX = 255
        const val DEFAULT_SPEAKER_ID = 0

        // @JvmField exposes this as a static field to Java callers. fromMap uses it as its base
        // when none is passed.
        @JvmField
        val DEFAULT: OfflineTtsParams = OfflineTtsParams()

        /**
         * Builds a params instance from an argument map.
         * Missing / non-numeric keys are replaced by the value on [base];
         * the result is coerced into supported ranges. A null map yields
         * [base] unchanged.
         */
        @JvmStatic
        @JvmOverloads
        fun fromMap(map: Map<*, *>?, base: OfflineTtsParams = DEFAULT): OfflineTtsParams {
            // A null map returns base without coercion, so an out-of-range base passes through as
            // it is.
            if (map == null) return base
            // With the DEFAULT base, the map {"speed" to 3, "pitch" to "high"} gives speed 3.0f,
            // which is clamped to 2.0f. The String pitch is not a Number, so pitch stays 1.06f.
            // Every missing key keeps its default.
            return OfflineTtsParams(
                speed = readFloat(map, KEY_SPEED, base.speed),
                pitch = readFloat(map, KEY_PITCH, base.pitch),
                tempo = readFloat(map, KEY_TEMPO, base.tempo),
                volume = readFloat(map, KEY_VOLUME, base.volume),
                noiseScale = readFloat(map, KEY_NOISE_SCALE, base.noiseScale),
                noiseScaleW = readFloat(map, KEY_NOISE_SCALE_W, base.noiseScaleW),
                silenceScale = readFloat(map, KEY_SILENCE_SCALE, base.silenceScale),
                sentencePauseMs = readInt(map, KEY_SENTENCE_PAUSE_MS, base.sentencePauseMs),
                speakerId = readInt(map, KEY_SPEAKER_ID, base.speakerId),
            ).coerced()
        }

        // NaN and infinities take the class default, not the matching bound and not base's value.
        // For example, an infinite speed becomes 0.96f rather than 2.0f.
        private fun Float.coerceFinite(min: Float, max: Float, fallback: Float): Float =
            if (isNaN() || isInfinite()) fallback else coerceIn(min, max)

        // Any Number subtype is accepted and narrowed to Float. A numeric String such as "1.2" is
        // not parsed and falls back.
        private fun readFloat(map: Map<*, *>, key: String, fallback: Float): Float =
            (map[key] as? Number)?.toFloat() ?: fallback

        // Fractional numbers are narrowed by toInt, so 80.9 becomes 80. Range clamping happens
        // later in coerced.
        private fun readInt(map: Map<*, *>, key: String, fallback: Int): Int =
            (map[key] as? Number)?.toInt() ?: fallback
    }
}
