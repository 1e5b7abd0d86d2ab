/*
 * Turns text into speech fully on the device. One single-thread executor loads the frontend and
 * model, normalizes and splits the text into chunks, and synthesizes each chunk into float
 * samples. A second single-thread executor drains those samples from a blocking queue into an
 * AudioTrack that belongs to one utterance. `voice` and `warmedUp` are only touched on the
 * synthesis thread. `currentJob` is the cancel flag that both threads poll. `speak` cancels the
 * previous job before queuing its own. `release` closes the model only after every task already
 * queued has run.
 */
package com.talvitro.offlinetts

import android.content.Context
import android.content.res.AssetManager
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.PlaybackParams
import android.os.Build
import android.os.SystemClock
import android.util.Log
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.tanh

/**
 * 本地离线 TTS 引擎（MeloTTS，中英混合）。
 *
 * 两条独立的串行线程：
 * - [worker]：合成线程。模型加载、预热、归一化 → 分句 → 合成都在这里串行执行，
 *   合成出的样本逐段送进播放队列。
 * - [player]：播放线程。独占 [AudioTrack]，从播放队列持续写样本，与合成并行；
 *   加载模型时也在这条线程上并行读取词典。
 */
internal class OfflineTtsEngine(context: Context) {

    /**
     * With 16-bit mono output, one frame is one Short of BYTES_PER_SAMPLE bytes. At a 44100 Hz
     * rate, PLAYBACK_BUFFER_MS gives a floor of 44100 * 2 * 200 / 1000 = 17640 bytes.
     */
    private companion object {
        const val TAG = "OfflineTtsEngine"
        const val MODEL_DIR = "vits-melo-tts-zh_en"
        const val MODEL_FILE = "model.int8.onnx"
        const val BYTES_PER_SAMPLE = 2
        const val PLAYBACK_BUFFER_MS = 200
        const val PLAYBACK_POLL_INTERVAL_MS = 20L
        const val PLAYBACK_TIMEOUT_MARGIN_MS = 2000L
        /**
         * Scaled samples up to this magnitude pass through linearly. The remaining 0.1 of headroom
         * up to 1.0 is filled by the tanh curve in applyVolume.
         */
        const val SOFT_LIMIT_KNEE = 0.9f
        const val TAIL_SILENCE_MS = 350
        const val WARM_UP_TEXT = "你好。"

        val REQUIRED_ASSET_FILES = listOf("lexicon.txt", "tokens.txt")

        /** 播放队列哨兵：送上队尾表示本次播报的全部样本已送进队列。 */
        val END_OF_SPEECH = FloatArray(0)
    }

    /**
     * Falls back to the given context when applicationContext is null, so the engine still gets an
     * AssetManager.
     */
    private val appContext = context.applicationContext ?: context
    private val assets: AssetManager = appContext.assets

    /** 合成线程：模型加载、预热与合成都在这里串行执行。 */
    private val worker = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "offline-tts")
    }

    /** 播放线程：独占 AudioTrack，从播放队列持续写样本；加载模型时也在这里读取词典。 */
    private val player = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "offline-tts-playback")
    }

    /**
     * Set once by loadVoice and cleared by the release task, so it is null until the first
     * successful load.
     */
    private var voice: Voice? = null

    /** 模型是否已完成过一次推理（预热或实际播报）。 */
    private var warmedUp = false

    /** 已提交但尚未轮到合成线程处理的 [speak] 数量；有播报排队时跳过预热。 */
    private val pendingSpeaks = AtomicInteger(0)

    /**
     * speak and stop may run on any caller thread while the synthesis thread reads this, hence
     * volatile.
     */
    @Volatile
    private var currentJob: SpeechJob? = null

    @Volatile
    private var released = false

    /** 已加载的前端与模型。 */
    private class Voice(val frontend: MeloTtsFrontend, val model: MeloTtsModel)

    /** 一次播报的运行期状态：取消标记与它独占的播放轨道。 */
    private class SpeechJob {
        /**
         * The flag is atomic so isCancelled can be polled from both threads without taking the
         * object lock. The track field is only touched inside synchronized methods.
         */
        private val cancelled = AtomicBoolean(false)
        private var track: AudioTrack? = null

        val isCancelled: Boolean get() = cancelled.get()

        /**
         * 绑定播放轨道。若已被取消，立刻释放轨道并返回 false。
         */
        @Synchronized
        fun attach(audioTrack: AudioTrack): Boolean {
            // Because attach and cancel share one lock, either cancel sees the track and pauses
            // it, or attach sees the flag and releases the new track itself.
            if (isCancelled) {
                audioTrack.release()
                return false
            }
            track = audioTrack
            return true
        }

        /**
         * 停播。幂等：只有第一次调用会暂停并清空轨道，pause/flush 抛错时直接忽略。
         */
        @Synchronized
        fun cancel() {
            // A second cancel returns here without touching the track again.
            if (!cancelled.compareAndSet(false, true)) return
            try {
                track?.pause()
                track?.flush()
            } catch (error: Throwable) {
                // track 已失效，释放由 releaseTrack() 处理
            }
        }

        /** 停止并释放播放轨道。 */
        @Synchronized
        fun releaseTrack() {
            // stop() can throw when the track is already stopped or never initialized, but
            // release() still runs in every case.
            track?.let {
                try {
                    it.stop()
                } catch (error: Throwable) {
                    // 已停止或未初始化
                }
                it.release()
            }
            track = null
        }
    }

    /**
     * 在合成线程上加载模型。
     * @param callback 成功时返回模型采样率，失败时返回异常
     */
    fun initialize(callback: (Result<Int>) -> Unit) {
        // On success the callback receives the model's sample rate, on the synthesis thread.
        dispatch(callback) {
            loadVoice().model.sampleRate
        }
    }

    /**
     * 预热引擎：加载模型；尚未预热且没有播报排队时再跑一次推理。
     * @param callback 成功时返回耗时（毫秒），失败时返回异常
     */
    fun preload(callback: (Result<Long>) -> Unit) {
        dispatch(callback) {
            val startMs = SystemClock.elapsedRealtime()
            val loaded = loadVoice()
            // 已有播报排队时跳过预热：它和真实句子抢同一个合成线程
            if (!warmedUp) {
                // speak increments this counter before dispatching. So a preload queued ahead of
                // it still sees the pending speak when it runs.
                if (pendingSpeaks.get() > 0) {
                    Log.i(TAG, "离线 TTS 预热跳过：已有播报排队")
                } else {
                    warmUp(loaded)
                }
            }
            SystemClock.elapsedRealtime() - startMs
        }
    }

    /**
     * 合成并播报一段文本。提交前会取消上一条播报。
     * @param callback 成功时返回是否完整播完（中途被停掉为 false），失败时返回异常
     */
    fun speak(text: String, params: OfflineTtsParams, callback: (Result<Boolean>) -> Unit) {
        // The previous job is cancelled before currentJob is replaced, so its playback stops even
        // if it is mid-sentence on the player thread.
        val job = SpeechJob()
        currentJob?.cancel()
        currentJob = job
        pendingSpeaks.incrementAndGet()
        val submittedAt = SystemClock.elapsedRealtime()
        dispatch(callback) {
            // 轮到本条处理，不再算作排队
            pendingSpeaks.decrementAndGet()
            try {
                // A job stopped while still queued returns false without loading the model or
                // creating a track.
                if (job.isCancelled) return@dispatch false
                val queueMs = SystemClock.elapsedRealtime() - submittedAt
                val alreadyLoaded = voice != null
                val loadStartMs = SystemClock.elapsedRealtime()
                val loaded = loadVoice()
                val loadMs = SystemClock.elapsedRealtime() - loadStartMs
                Log.i(
                    TAG,
                    "离线 TTS 播报开始：排队 $queueMs ms，" +
                        (if (alreadyLoaded) "模型已加载" else "播报时加载模型 $loadMs ms") +
                        "，已预热 $warmedUp，文本长度 ${text.length}",
                )

                val played = synthesizeAndPlay(loaded, text, params, job, submittedAt)
                // This is set whenever synthesis returns, even if the job was cut short, because
                // the model has already run at least once.
                warmedUp = true
                played
            } finally {
                // The track is released on normal return, early return and exceptions alike.
                job.releaseTrack()
            }
        }
    }

    /** 停止当前正在播放的播报。 */
    fun stop() {
        currentJob?.cancel()
    }

    /** 加载前端与模型；已加载则直接返回。在合成线程执行。 */
    private fun loadVoice(): Voice {
        // voice 只在合成线程上读写，所以这里不需要同步
        voice?.let { return it }

        // Lexicon and tokens are checked first, so a missing dictionary is reported even when a
        // model file is present.
        checkRequiredAssets()

        // 优先使用已下载的模型，否则退回 assets 内置模型
        val onlineModel = OfflineTtsModelStore.modelFile(appContext)
            .takeIf { OfflineTtsModelStore.isDownloaded(appContext) }
        // Loading fails only when neither a downloaded model nor the bundled asset exists.
        if (onlineModel == null && !assetExists("$MODEL_DIR/$MODEL_FILE")) {
            throw FileNotFoundException("离线语音模型尚未下载：$MODEL_FILE")
        }
        val startMs = SystemClock.elapsedRealtime()

        // 词典在播放线程上读取，与模型加载并行
        var lexiconLoadMs = 0L
        // The player thread is idle here, because every earlier playQueue has already been awaited
        // with get(). Future.get() also makes lexiconLoadMs, written on that thread, visible when
        // it is read below.
        val lexiconTask = player.submit(Callable {
            val lexiconStartMs = SystemClock.elapsedRealtime()
            val frontend = MeloTtsFrontend.load(assets, "$MODEL_DIR/lexicon.txt", "$MODEL_DIR/tokens.txt")
            lexiconLoadMs = SystemClock.elapsedRealtime() - lexiconStartMs
            frontend
        })
        // Uses half the cores, kept between 2 and 4. For example, 8 cores give 4, 2 cores give 2
        // rather than 1, and 12 cores give 4.
        val threads = (Runtime.getRuntime().availableProcessors() / 2).coerceIn(2, 4)
        val model = try {
            if (onlineModel != null) {
                MeloTtsModel.load(onlineModel, threads, onlineModel.parentFile)
            } else {
                MeloTtsModel.load(assets, "$MODEL_DIR/$MODEL_FILE", threads)
            }
        } catch (error: Throwable) {
            // cancel(true) interrupts the lexicon read so a failed load does not leave it running.
            lexiconTask.cancel(true)
            // 下载的模型文件可能已损坏，交给模型仓库检查并丢弃
            onlineModel?.let { OfflineTtsModelStore.discardIfCorrupted(appContext) }
            throw error
        }
        val modelLoadMs = SystemClock.elapsedRealtime() - startMs
        // If the lexicon fails after the model has loaded, the model is closed so its native
        // memory is not leaked. The underlying cause is rethrown instead of the ExecutionException
        // wrapper.
        val frontend = try {
            lexiconTask.get()
        } catch (error: ExecutionException) {
            model.close()
            throw error.cause ?: error
        } catch (error: Throwable) {
            model.close()
            throw error
        }
        Log.i(
            TAG,
            "离线 TTS 模型加载完成（并行，来源 ${when {
                model.fromOptimizedCache -> "优化缓存"
                onlineModel != null -> "下载文件"
                else -> "assets"
            }}）：词典 $lexiconLoadMs ms，模型 $modelLoadMs ms，合计 ${
                SystemClock.elapsedRealtime() - startMs
            } ms，采样率 ${model.sampleRate} Hz，线程数 $threads",
        )
        // voice is cached only once both parts have loaded, so a failed attempt is retried from
        // scratch on the next call.
        return Voice(frontend, model).also { voice = it }
    }

    /** 检测资产是否存在。 */
    private fun assetExists(path: String): Boolean = try {
        // A successful open proves the asset exists; any IOException is treated as absent.
        assets.open(path).close()
        true
    } catch (error: IOException) {
        false
    }

    /** 缺少词典文件时抛出带有恢复指引的明确异常。 */
    private fun checkRequiredAssets() {
        // All missing names are collected, so one exception reports every absent file.
        val missing = REQUIRED_ASSET_FILES.filterNot { assetExists("$MODEL_DIR/$it") }
        if (missing.isNotEmpty()) {
            throw FileNotFoundException(
                "缺少离线语音词典文件：${missing.joinToString()}，" +
                    "请先执行 example_offline_tts 插件的 tool/setup_offline_tts.ps1",
            )
        }
    }

    /** 用一句短文本跑一次完整推理预热；失败只记录日志。 */
    private fun warmUp(voice: Voice) {
        val startMs = SystemClock.elapsedRealtime()
        try {
            // Only the first chunk is synthesized, and an empty conversion returns without setting
            // warmedUp.
            val chunk = voice.frontend.convert(ChineseTextNormalizer.normalize(WARM_UP_TEXT))
                .firstOrNull() ?: return
            voice.model.synthesize(chunk, OfflineTtsParams.DEFAULT)
            // This is reached only after inference succeeds; a failure leaves warmedUp false so a
            // later preload can retry.
            warmedUp = true
            Log.i(TAG, "离线 TTS 预热完成：${SystemClock.elapsedRealtime() - startMs} ms")
        } catch (error: Throwable) {
            Log.w(TAG, "离线 TTS 预热失败", error)
        }
    }

    /**
     * 合成一段文本并逐段送进播放队列。在 [worker] 线程执行；[player] 同时把样本写入
     * AudioTrack。
     * @return 是否完整播完
     */
    private fun synthesizeAndPlay(
        voice: Voice,
        text: String,
        params: OfflineTtsParams,
        job: SpeechJob,
        submittedAt: Long,
    ): Boolean {
        val chunks = voice.frontend.convert(
            ChineseTextNormalizer.normalize(text),
        )
        // Text with no pronounceable content counts as fully played, and no track is created.
        if (chunks.isEmpty()) {
            Log.w(TAG, "文本中没有可发音的内容，跳过播报：$text")
            return true
        }
        val sampleRate = voice.model.sampleRate
        // The same size is used for the track buffer and, below, as the minimum length of the tail
        // silence.
        val bufferBytes = minBufferBytes(sampleRate)
        val track = createAudioTrack(sampleRate, bufferBytes)
        // 构造到 attach 的空隙里可能已经收到停止
        if (!job.attach(track)) return false
        // 音调 / 倍速按整条播报设置一次
        val tempo = applyPlaybackParams(track, params.pitch, params.tempo)
        // play() starts before any samples are written, so the track begins playing as soon as the
        // first chunk arrives.
        track.play()

        val pauseMs = params.sentencePauseMs
        // For example, a 300 ms pause at 44100 Hz is 300 * 44100 / 1000 = 13230 silent samples.
        val pauseSamples = pauseMs * sampleRate / 1000
        // One zero-filled array is reused for every pause because the player only reads it.
        val pauseBlock = if (pauseMs > 0) FloatArray(pauseSamples) else null
        val toPlay = LinkedBlockingQueue<FloatArray>()
        // The player thread runs playQueue in parallel with the synthesis loop below.
        val playback = player.submit(Callable { playQueue(track, toPlay, job) })
        var synthesisFailure: Throwable? = null

        try {
            for ((index, chunk) in chunks.withIndex()) {
                // playback.isDone means the player thread already exited, normally because a write
                // failed, so further synthesis would be wasted.
                if (job.isCancelled || playback.isDone) break
                val synthStartMs = SystemClock.elapsedRealtime()
                // applyVolume may scale the model's array in place and returns it.
                val data = voice.model.synthesize(chunk, params).let { samples ->
                    applyVolume(samples, params.volume)
                }
                // 非首段之前插入句间停顿
                if (index > 0 && pauseBlock != null) toPlay.put(pauseBlock)
                if (index == 0) {
                    val firstChunkReadyMs = SystemClock.elapsedRealtime()
                    Log.i(
                        TAG,
                        "离线 TTS 首段就绪：从提交到出声 ${firstChunkReadyMs - submittedAt} ms" +
                            "，首段合成 ${firstChunkReadyMs - synthStartMs} ms" +
                            "，首段音频 ${data.size * 1000L / sampleRate} ms" +
                            "，共 ${chunks.size} 段",
                    )
                }
                // The queue is unbounded, so put never blocks and synthesis can run ahead of
                // playback.
                toPlay.put(data)
            }
        } catch (error: Throwable) {
            // The failure is held instead of thrown so the end marker is still queued. Otherwise
            // the player would block in take() forever.
            synthesisFailure = error
        }

        // 结束信号：播放线程写完前面积压的样本后看到它，返回已写入的帧数
        toPlay.put(END_OF_SPEECH)
        // Waiting here ensures the player has stopped writing before the track is touched again. A
        // player error is unwrapped and takes precedence over a synthesis error.
        var totalFrames = try {
            playback.get()
        } catch (error: ExecutionException) {
            throw error.cause ?: error
        }
        // 等播放线程收尾后再抛出合成错误
        synthesisFailure?.let { throw it }
        // A stopped job skips the tail silence and the wait.
        if (job.isCancelled) return false

        // 片尾写一段静音
        val tailFrames = TAIL_SILENCE_MS * sampleRate / 1000
        // The silence is at least one full buffer long, in frames. For example, a 17640-byte
        // buffer is 8820 frames, while 350 ms at 44100 Hz is 15435 frames, so 15435 zeros are
        // written.
        val tailBlock = FloatArray(maxOf(bufferBytes / BYTES_PER_SAMPLE, tailFrames))
        val written = writeSamples(track, tailBlock)
        // A negative error code is ignored here, so the wait below only covers frames actually
        // written.
        if (written > 0) totalFrames += written

        // 等已写入的帧播完再返回，释放轨道时才不会截掉句尾
        waitForPlaybackEnd(track, totalFrames, sampleRate, tempo, job)
        // Returns false if stop arrived while the tail was playing out.
        return !job.isCancelled
    }

    /** 播放线程主循环：持续取样写 AudioTrack，直到结束哨兵；返回写入的帧数。 */
    private fun playQueue(
        track: AudioTrack,
        toPlay: LinkedBlockingQueue<FloatArray>,
        job: SpeechJob,
    ): Long {
        var totalFrames = 0L
        while (true) {
            // take() blocks until synthesis supplies a chunk or the end marker.
            val buffer = toPlay.take()
            // The end marker is matched by identity, so an empty array from synthesis is just
            // written as zero frames.
            if (buffer === END_OF_SPEECH) break
            // After cancellation the loop keeps draining without writing, so it still reaches the
            // marker and get() on the synthesis side returns.
            if (job.isCancelled) continue
            val written = writeSamples(track, buffer)
            if (written >= 0) {
                totalFrames += written
            } else if (!job.isCancelled) {
                // 写入返回负的错误码；已取消时忽略
                throw IllegalStateException("音频输出失败，错误码 $written")
            }
        }
        return totalFrames
    }

    /** 浮点样本钳到 [-1, 1] 转为 16 位 PCM 后写入，返回写入的帧数（负值为 AudioTrack 错误码）。 */
    private fun writeSamples(track: AudioTrack, samples: FloatArray): Int {
        if (samples.isEmpty()) return 0
        // Scales the clamped value to 16-bit PCM. For example, 0.5 becomes 16383, and -1.0 becomes
        // -32767, never -32768.
        val pcm = ShortArray(samples.size) {
            (samples[it].coerceIn(-1f, 1f) * Short.MAX_VALUE).toInt().toShort()
        }
        // In stream mode this short-array write blocks until the data is queued. For mono, the
        // count it returns equals frames.
        return track.write(pcm, 0, pcm.size)
    }

    /**
     * 给定采样率下的 AudioTrack 缓冲区字节数：取系统最小缓冲区与 [PLAYBACK_BUFFER_MS] 毫秒
     * 音频中的较大者。
     */
    private fun minBufferBytes(sampleRate: Int): Int {
        val minBytes = AudioTrack.getMinBufferSize(
            sampleRate,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
        )
        // getMinBufferSize 在设备不支持该采样率时返回非正错误码，直接传给构造器会抛出难懂的错误
        check(minBytes > 0) { "设备不支持 $sampleRate Hz 的 PCM 播放" }
        // The floor keeps at least 200 ms of audio buffered even when the system minimum is
        // smaller.
        val floorBytes = sampleRate * BYTES_PER_SAMPLE * PLAYBACK_BUFFER_MS / 1000
        return maxOf(minBytes, floorBytes)
    }

    /** 创建一条播报独占的流式 AudioTrack（单声道 16 位 PCM）。 */
    private fun createAudioTrack(sampleRate: Int, bufferBytes: Int): AudioTrack {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
        val format = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
            .setSampleRate(sampleRate)
            .build()
        val track = AudioTrack(
            audioAttributes,
            format,
            bufferBytes,
            AudioTrack.MODE_STREAM,
            AudioManager.AUDIO_SESSION_ID_GENERATE,
        )
        // A track that failed to initialize is released before throwing so it does not leak.
        if (track.state != AudioTrack.STATE_INITIALIZED) {
            track.release()
            error("AudioTrack 初始化失败（采样率 $sampleRate Hz）")
        }
        return track
    }

    /**
     * 设置音调和倍速，返回实际生效的倍速（不支持或设置失败时为 1）。
     */
    private fun applyPlaybackParams(track: AudioTrack, pitch: Float, tempo: Float): Float {
        // Neutral settings skip PlaybackParams entirely.
        if (pitch == 1f && tempo == 1f) return 1f

        // PlaybackParams / setPlaybackParams() 要求 API 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "Android ${Build.VERSION.SDK_INT} 不支持调整音调 / 倍速，按原始参数播放")
            return 1f
        }
        return try {
            // Unsupported values make this setter throw, and each failure falls back to the
            // neutral rate.
            track.playbackParams = PlaybackParams()
                .setSpeed(tempo)
                .setPitch(pitch)
            // The applied tempo is returned so waitForPlaybackEnd can scale its time estimate.
            tempo
        } catch (error: IllegalArgumentException) {
            Log.w(TAG, "设备不支持音调 $pitch / 倍速 $tempo，按原始参数播放", error)
            1f
        } catch (error: IllegalStateException) {
            Log.w(TAG, "设置音调 / 倍速失败，按原始参数播放", error)
            1f
        }
    }

    /**
     * 按音量增益缩放样本，幅度超过软膝点的样本用 tanh 软削波。
     * 膝点以下保持线性，整条曲线连续单调。
     */
    private fun applyVolume(samples: FloatArray, volume: Float): FloatArray {
        // At unit volume samples are returned untouched; any values outside [-1, 1] are then
        // clamped in writeSamples.
        if (volume == 1f) return samples
        val knee = SOFT_LIMIT_KNEE
        val headroom = 1f - knee
        for (i in 0 until samples.size) {
            val scaled = samples[i] * volume
            val magnitude = abs(scaled)
            if (magnitude <= knee) { // 膝点以下精确直线
                samples[i] = scaled
                continue
            }
            // For example, a scaled value of 1.2 gives tanh((1.2 - 0.9) / 0.1) = tanh(3) ≈ 0.995,
            // so the output is 0.9 + 0.0995 ≈ 0.9995. The result approaches 1 without reaching it,
            // and at the knee it equals 0.9 because tanh(0) is 0.
            val compressed = knee + headroom * tanh((magnitude - knee) / headroom)
            samples[i] = if (scaled < 0f) -compressed else compressed
        }
        return samples
    }

    /**
     * 等待已写入的全部帧播完再返回；取消或超过预计时长加余量后也返回。
     * stop() 会丢弃尚未播完的缓冲，过早 stop 会截断句尾。播放头位置按 32 位无符号数读取，
     * 每 [PLAYBACK_POLL_INTERVAL_MS] 毫秒轮询一次。
     */
    private fun waitForPlaybackEnd(
        track: AudioTrack,
        totalFrames: Long,
        sampleRate: Int,
        tempo: Float,
        job: SpeechJob,
    ) {
        // The floor of 0.1 stops a zero or negative tempo from dividing by zero or giving a
        // negative estimate.
        val tempoFactor = tempo.coerceAtLeast(0.1f)
        // For example, 88200 frames at 44100 Hz and tempo 2 give 1000 ms, so the deadline falls
        // 3000 ms from now.
        val estimatedMs = (totalFrames * 1000L / sampleRate / tempoFactor).toLong()
        val deadlineMs = SystemClock.elapsedRealtime() + estimatedMs + PLAYBACK_TIMEOUT_MARGIN_MS

        while (!job.isCancelled && SystemClock.elapsedRealtime() < deadlineMs) {
            // playbackHeadPosition is a wrapping int, so masking it reads the value as unsigned
            // and keeps long playback from appearing negative.
            val headPosition = track.playbackHeadPosition.toLong() and 0xFFFFFFFFL
            if (headPosition >= totalFrames) {
                break // 已播完
            }
            Thread.sleep(PLAYBACK_POLL_INTERVAL_MS)
        }
    }

    /**
     * 在合成线程上执行任务并把结果交给回调。引擎已释放或线程池已关闭时直接回调失败。
     */
    private fun <T> dispatch(
        callback: (Result<T>) -> Unit,
        task: () -> T,
    ) {
        // In this branch the callback runs on the caller's thread; otherwise it runs on the
        // synthesis thread.
        if (released) {
            callback(Result.failure(IllegalStateException("离线 TTS 引擎已释放")))
            return
        }
        try {
            worker.execute {
                val result = try {
                    // Any Throwable from the task becomes a failure, so the callback gets a result
                    // whenever the task itself throws.
                    Result.success(task())
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                callback(result)
            }
        } catch (error: RejectedExecutionException) {
            // This covers calls that race with release() after the executor has already shut down.
            callback(Result.failure(IllegalStateException("离线 TTS 引擎已释放", error)))
        }
    }

    /** 释放引擎：停止播报，在合成线程已排队的任务之后关闭模型并停止线程池。 */
    fun release() {
        // Repeated calls return here and do nothing.
        if (released) return
        released = true
        stop()
        // 关闭模型排在已进队的合成任务之后，不会释放推理中的原生内存
        worker.execute {
            voice?.model?.close()
            voice = null
            // The player is shut down only after the model is closed, once no synthesis task can
            // submit playback any more.
            player.shutdown()
        }
        // shutdown() still lets queued tasks, including the close above, run to completion.
        worker.shutdown()
    }
}
