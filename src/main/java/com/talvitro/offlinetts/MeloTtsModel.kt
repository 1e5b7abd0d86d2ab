package com.talvitro.offlinetts

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.content.res.AssetManager
import java.io.Closeable
import java.io.File
import java.nio.FloatBuffer
import java.nio.LongBuffer

/**
 * MeloTTS 声学模型（VITS，ONNX）：把前端给出的音素与声调合成为单声道浮点样本。
 *
 * 输入按模型声明的名字喂入：x / x_lengths / tones / sid / noise_scale / length_scale /
 * noise_scale_w；采样率与是否插空白取自模型元数据 sample_rate、add_blank。
 * 从文件加载时，ONNX Runtime 优化后的模型写进缓存目录，下次直接加载它。
 */
class MeloTtsModel private constructor(
    private val session: OrtSession,
    /** 样本的采样率（Hz）。 */
    val sampleRate: Int,
    private val addBlank: Boolean,
    /** 本次是否加载自优化缓存。 */
    val fromOptimizedCache: Boolean,
) : Closeable {

    private val env: OrtEnvironment = OrtEnvironment.getEnvironment()

    /** 合成一句，返回 [-1, 1] 附近的浮点样本。 */
    fun synthesize(sentence: MeloTtsFrontend.Sentence, params: OfflineTtsParams): FloatArray {
        val tokens = if (addBlank) intersperseBlank(sentence.tokens) else sentence.tokens
        val tones = if (addBlank) intersperseBlank(sentence.tones) else sentence.tones
        val length = tokens.size.toLong()
        val inputs = LinkedHashMap<String, OnnxTensor>()
        try {
            for (name in session.inputNames) {
                inputs[name] = when (name) {
                    "x" -> OnnxTensor.createTensor(env, LongBuffer.wrap(tokens), longArrayOf(1, length))
                    "tones" -> OnnxTensor.createTensor(env, LongBuffer.wrap(tones), longArrayOf(1, length))
                    "x_lengths" -> OnnxTensor.createTensor(env, LongBuffer.wrap(longArrayOf(length)), longArrayOf(1))
                    "sid" -> OnnxTensor.createTensor(env, LongBuffer.wrap(longArrayOf(params.speakerId.toLong())), longArrayOf(1))
                    "noise_scale" -> scalar(params.noiseScale)
                    "length_scale" -> scalar(1f / params.speed)
                    "noise_scale_w" -> scalar(params.noiseScaleW)
                    else -> throw IllegalStateException("未知的模型输入：$name")
                }
            }
            session.run(inputs).use { result ->
                val output = result.get(0) as OnnxTensor
                val buffer = output.floatBuffer
                return FloatArray(buffer.remaining()).also { buffer.get(it) }
            }
        } finally {
            inputs.values.forEach { it.close() }
        }
    }

    private fun scalar(value: Float): OnnxTensor =
        OnnxTensor.createTensor(env, FloatBuffer.wrap(floatArrayOf(value)), longArrayOf(1))

    override fun close() {
        session.close()
    }

    companion object {
        private const val DEFAULT_SAMPLE_RATE = 44100
        private const val OPTIMIZED_SUFFIX = ".optimized.onnx"

        /** 从已下载的模型文件加载；[cacheDir] 不为空时保存并复用优化后的模型。 */
        fun load(modelFile: File, threads: Int, cacheDir: File?): MeloTtsModel {
            val cached = cacheDir?.let { File(it, modelFile.name + OPTIMIZED_SUFFIX) }
            val useCache = cached != null && cached.isFile && cached.lastModified() >= modelFile.lastModified()
            val options = options(threads)
            if (useCache) {
                options.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.NO_OPT)
            } else if (cached != null) {
                options.setOptimizedModelFilePath(cached.absolutePath)
            }
            val session = try {
                OrtEnvironment.getEnvironment().createSession((if (useCache) cached!! else modelFile).absolutePath, options)
            } finally {
                options.close()
            }
            return create(session, useCache)
        }

        /** 从 assets 内置模型加载。 */
        fun load(assets: AssetManager, path: String, threads: Int): MeloTtsModel {
            val bytes = assets.open(path).use { it.readBytes() }
            val options = options(threads)
            val session = try {
                OrtEnvironment.getEnvironment().createSession(bytes, options)
            } finally {
                options.close()
            }
            return create(session, false)
        }

        private fun options(threads: Int) = OrtSession.SessionOptions().apply {
            setIntraOpNumThreads(threads)
            setOptimizationLevel(OrtSession.SessionOptions.OptLevel.ALL_OPT)
        }

        private fun create(session: OrtSession, fromCache: Boolean): MeloTtsModel {
            val meta = try {
                session.metadata.customMetadata
            } catch (error: Exception) {
                session.close()
                throw error
            }
            val sampleRate = meta["sample_rate"]?.toIntOrNull() ?: DEFAULT_SAMPLE_RATE
            return MeloTtsModel(session, sampleRate, meta["add_blank"] == "1", fromCache)
        }

        /** 在每个 id 前后插入空白 0：[a, b] -> [0, a, 0, b, 0]。 */
        private fun intersperseBlank(ids: LongArray): LongArray {
            val out = LongArray(ids.size * 2 + 1)
            ids.forEachIndexed { i, id -> out[i * 2 + 1] = id }
            return out
        }
    }
}
