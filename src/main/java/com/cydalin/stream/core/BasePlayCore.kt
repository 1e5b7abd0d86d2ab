/*
 * Provides the shared base for player cores built on StreamCore. It holds per-playback settings,
 * answers state questions and supplies default implementations that do little or nothing, for
 * subclasses to override. During construction, cloud-storage and local playback sources first
 * apply their play time period, and only then is bPlayTime seeded from the source's start time.
 * Several setters accept a new value only while isStop() is true, so those settings must be made
 * before playback starts or after it stops. Sound ownership is shared across cores through
 * GlobalHolder.soundOpenPlayCore, which the isSoundOpen setter and stopInternal keep up to date.
 * Most methods and setters wrap their work in entry and exit trace logs when Const.traceEnabled is
 * set.
 */
package com.cydalin.stream.core

import android.graphics.Bitmap
import android.graphics.RectF

import androidx.annotation.CheckResult

import com.cydalin.common.Const
import com.cydalin.common.GlobalHolder
import com.cydalin.common.LogHelper
import com.cydalin.error.NoException
import com.cydalin.error.PlayerException
import com.cydalin.param.model.PlayCloudSpaceFile
import com.cydalin.param.model.PlaybackFile
import com.cydalin.stream.PlayEffect
import com.cydalin.stream.StreamStatus
import com.cydalin.stream.call.BaseCall
import com.cydalin.stream.call.Call
import com.cydalin.stream.core.func.FecCore
import com.cydalin.stream.listener.PlayListenerWrapper
import com.cydalin.stream.source.CloudStoragePlaybackSource
import com.cydalin.stream.source.LivePlaySource
import com.cydalin.stream.source.LocalPlaybackSource
import com.cydalin.stream.source.internal.PlaySource
import com.cydalin.stream.source.internal.PlaybackSource
import com.cydalin.stream.view.PlayTextureView
import com.google.gson.JsonObject

import java.util.Arrays
import java.util.HashMap

/**
 * The source is passed straight to StreamCore, and the init block and property initializers below
 * also inspect its concrete type.
 */
abstract class BasePlayCore(source: PlaySource) : StreamCore(source) {

    companion object {
        const val PLAY_STREAM_COUNT = 3
    }

    /**
     * These read-only values are base defaults for subclasses to override: no playing file, rate
     * 1, fast-play mode 0, isHard false and stream type 1.
     */
    open val playingFile: PlaybackFile? = null

    open val playRate: Int = 1

    open val fastPlayMode: Int = 0

    open val isHard: Boolean = false

    open val streamType: Int = 1

    /**
     * Each core gets its own PlayListenerWrapper, so listeners registered on one core are never
     * shared with another.
     */
    override val listenerWrapper: PlayListenerWrapper = PlayListenerWrapper()

    var prePlaySurfaceCheck: Boolean = true
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setPrePlaySurfaceCheck(p0=$value)")
            }
            if (isStop()) {
                field = value
            }
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setPrePlaySurfaceCheck():L57")
            }
        }

    /**
     * Init blocks and property initializers run in declaration order. This block therefore runs
     * before bPlayTime reads startTime below, and moving bPlayTime above it would read startTime
     * before applyPlayTimePeriod has been called.
     */
    init {
        if(source is  CloudStoragePlaybackSource) {
            source.applyPlayTimePeriod()
        }
        if (source is LocalPlaybackSource) {
            source.applyPlayTimePeriod()
        }
    }

    /**
     * For a PlaybackSource this starts at the source's startTime; any other source, such as a live
     * one, starts at 0. getPlayTime returns this stored value whenever the core is not activating.
     */
    var bPlayTime: Long = (source as? PlaybackSource)?.startTime ?: 0L
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setBPlayTime(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setBPlayTime():L82")
            }
        }

    /**
     * This defaults to true only when the core was built from a LivePlaySource, and to false for
     * every playback source.
     */
    var isHowlingSuppress: Boolean = source is LivePlaySource
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setHowlingSuppress(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setHowlingSuppress():L203")
            }
        }

    /**
     * This is 0 in the base; only an overriding subclass reports a real figure.
     */
    open val streamFlow: Long = 0L

    open var disableStreamLimit: Boolean = false
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setDisableStreamLimit(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setDisableStreamLimit():L85")
            }
        }

    var fakePlaySurfaceEnable: Boolean = false
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setFakePlaySurfaceEnable(p0=$value)")
            }
            if (isStop()) {
                field = value
            }
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setFakePlaySurfaceEnable():L49")
            }
        }

    /**
     * This is null in the base, and the base initFecCore does nothing. It therefore stays null
     * unless a subclass overrides both.
     */
    open val fecCore:FecCore? = null

    /**
     * These flags are false, and the port is 0, in the base. The matching setSubWindow, setSubText
     * and setIntelData defaults do not change them because they are read-only vals.
     */
    open val isSubWindowEnable:Boolean = false

    open val playPort: Int = 0

    open val playEvents: Array<String>? = null

    open val superEyeEffectRegionNum: Int = -1

    open val isSubTextEnable:Boolean = false

    open val isIntelDataEnable:Boolean = false

    /**
     * The setter stores the caller's map reference as given. Readers should go through
     * getPlayEffects, which hands out a copy instead of this map.
     */
    var bPlayEffects: HashMap<PlayEffect, Float>? = null
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setBPlayEffects(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setBPlayEffects():L251")
            }
        }

    var howlingDetectCallback: (() -> Boolean)? = null
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setHowlingDetectCallback(p0=$value)")
            }
            if (isStop()) {
                field = value
            }
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setHowlingDetectCallback():L261")
            }
        }

    open var loopNumber: Int = 0
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setLoopNumber(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setLoopNumber():L421")
            }
        }

    var isAutoDefinitionDetect: Boolean = false
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setAutoDefinitionDetect(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setAutoDefinitionDetect():L237")
            }
        }

    var autoDefinitionDetectParam: IntArray? = null
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setAutoDefinitionDetectParam(p0=${Arrays.toString(value)})")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setAutoDefinitionDetectParam():L240")
            }
        }

    /**
     * This defaults to true, so a core can fall back to another stream type without the caller
     * opting in.
     */
    var isAutoSwitchStreamTypeWhenUnsupported: Boolean = true
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setAutoSwitchStreamTypeWhenUnsupported(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setAutoSwitchStreamTypeWhenUnsupported():L234")
            }
        }

    /**
     * The default is -1. The setter accepts any value without checking its range.
     */
    var streamRetryCount: Int = -1
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setStreamRetryCount(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setStreamRetryCount():L219")
            }
        }

    open var overlayFontPath: String? = null
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setOverlayFontPath(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setOverlayFontPath():L206")
            }
        }

    open var isEnableDisplayCallback:Boolean = false
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setEnableDisplayCallback(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setEnableDisplayCallback():L159")
            }
        }

    open var isEnableSimpleDisplayCallback:Boolean = false
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setEnableSimpleDisplayCallback(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setEnableSimpleDisplayCallback():L162")
            }
        }

    // Only one core at a time holds the open sound; the native switch runs on the thread pool.
    var isSoundOpen: Boolean = false
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setSoundOpen(p0=$value)")
            }
            // While stopped, the setter only records the flag: it neither touches GlobalHolder nor
            // queues setSoundOpenInternal.
            if (!isStop()) {
                if (value) {
                    // Opening sound takes ownership away from any other core. For example, if core
                    // A holds the sound and core B is set to true, the holder becomes B and B
                    // queues an open. This setter does not change A's own field or queue anything
                    // for A.
                    if (GlobalHolder.soundOpenPlayCore != this) {
                        GlobalHolder.soundOpenPlayCore = this
                    }
                    // The open is queued even when this core already holds the sound, so repeated
                    // true assignments queue repeated open calls.
                    threadPool.enqueue { setSoundOpenInternal(value) }
                } else if (GlobalHolder.soundOpenPlayCore == this) {
                    GlobalHolder.soundOpenPlayCore = null
                    threadPool.enqueue { setSoundOpenInternal(value) }
                }
            }
            // The field is written in every branch, including while stopped, so it reflects the
            // last request and not necessarily the native sound state.
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setSoundOpen():L143")
            }
        }

    var forXimalaya:Boolean=false
        set(value) {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setForXimalaya(p0=$value)")
            }
            field = value
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setForXimalaya():L165")
            }
        }

    /**
     * getPlayTime calls this only while isActivating() is true, giving the subclass a chance to
     * refresh bPlayTime before it is read.
     */
    abstract fun setPlayTime()

    /**
     * The subclass decides how the index maps to a view; passing null is allowed by the signature.
     */
    abstract fun setPlayView(index: Int, playView: PlayTextureView?)

    abstract fun getVideoWidth(streamId: Int): Int

    abstract fun getVideoHeight(streamId: Int): Int

    abstract fun getPlayInfo():String

    open fun setAssistantPlayView(index:Int, assistantPlayView: PlayTextureView?){}

    /**
     * The base reports every stream id as available, including ids the core does not have.
     */
    open fun getStreamState(streamId:Int):Boolean{
        return true
    }

    /**
     * This does nothing in the base, so isHard stays at its default unless a subclass overrides
     * both.
     */
    open fun setHard(enable: Boolean,forceHard:Boolean) {}

    open fun setCaptureOnStop(filePath:((Int)->String)?){}

    /**
     * A value of 1.0 is the base answer for any stream and region, matching the full rectangle
     * returned by getZoomRect.
     */
    open fun getZoomScale(streamId: Int, regionNum: Int): Float {
        return 1.0f
    }

    /**
     * Doing is matched by equality, while Pause is matched by type, so any Pause instance counts.
     * Every other status, including stopped, returns false.
     */
    fun isActivating(): Boolean {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.isActivating()")
        }
        val result = status == StreamStatus.Doing || status is StreamStatus.Pause
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.isActivating() -> $result:L34")
        }
        return result
    }

    /**
     * The base always throws UnsupportedOperationException. Callers must either use a subclass
     * that overrides this or catch the exception.
     */
    open fun getStreamFetchType(): Int {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getStreamFetchType()")
        }
        val e = UnsupportedOperationException()
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getStreamFetchType() -> THROW:L38")
        }
        throw e
    }

    /**
     * Both switch methods report false in the base, meaning no switch took place.
     */
    open fun switchPlayView(assistantPlayViewIndex: Int): Boolean {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.switchPlayView(assistantPlayViewIndex=$assistantPlayViewIndex)")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.switchPlayView() -> false:L67")
        }
        return false
    }

    open fun switchStreamPlayView(streamId1: Int, streamId2: Int): Boolean {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.switchStreamPlayView(streamId1=$streamId1, streamId2=$streamId2)")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.switchStreamPlayView() -> false:L74")
        }
        return false
    }

    /**
     * The superclass stop runs first, and then the sound holder is cleared, but only if this core
     * is the holder, so stopping one core never takes the sound from another. No
     * setSoundOpenInternal(false) is queued here, and isSoundOpen keeps its last value.
     */
    override fun stopInternal(byUser: Boolean) {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.stopInternal(byUser=$byUser)")
        }
        super.stopInternal(byUser)
        GlobalHolder.apply {
            if (soundOpenPlayCore == this@BasePlayCore) {
                soundOpenPlayCore = null
            }
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.stopInternal():L271")
        }
    }

    /**
     * The superclass release runs before the callback is cleared.
     */
    override fun release() {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.release()")
        }
        super.release()
        howlingDetectCallback = null
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.release():L443")
        }
    }

    /**
     * This is queued on threadPool by the isSoundOpen setter, after GlobalHolder has been updated
     * on the caller's thread, so it runs asynchronously and not inside the setter.
     */
    internal abstract fun setSoundOpenInternal(open:Boolean)

    /**
     * When the status is neither Doing nor Pause, no refresh happens. For example, a playback
     * source with startTime 5000 that has never played returns 5000, and a live source returns 0.
     */
    open fun getPlayTime(): Long {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getPlayTime()")
        }
        if(isActivating()){
            setPlayTime()
        }
        val result = bPlayTime
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getPlayTime() -> $result:L102")
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    fun getPlayEffects(): HashMap<PlayEffect, Float>? {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getPlayEffects()")
        }
        // HashMap.clone gives a shallow copy, so adding or removing entries in the returned map
        // leaves bPlayEffects unchanged. A null map stays null, and the unchecked cast is needed
        // only because clone returns Any.
        val map = bPlayEffects?.clone() as HashMap<PlayEffect, Float>?
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getPlayEffects() -> $map:L253")
        }
        return map
    }

    /**
     * The base does nothing and never throws. The PlayerException declaration and the
     * animationType default of 2 apply to overriding subclasses.
     */
    @Throws(PlayerException::class)
    open fun initFecCore(isArc:Boolean, animationType:Int=2){
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.initFecCore(isArc=$isArc, animationType=$animationType)")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.initFecCore():L156")
        }
    }

    /**
     * The base ignores all three arguments. It returns a call built from an empty block, and the
     * playRate and fastPlayMode values stay at their defaults.
     */
    @CheckResult
    open fun setPlayRate(playRate: Int, fastPlayMode:Int, isRecordHighSpeedFrameExtraction:Boolean): Call<Unit,PlayerException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setPlayRate(p0=$playRate, p1=$fastPlayMode, p2=$isRecordHighSpeedFrameExtraction)")
        }
        val call: Call<Unit, PlayerException> = BaseCall { }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setPlayRate() -> $call:L428")
        }
        return call
    }

    @CheckResult
    open fun setSubWindow(enable: Boolean): Call<Unit, NoException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setSubWindow(p0=$enable)")
        }
        val call: Call<Unit, NoException> = BaseCall { }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setSubWindow() -> $call:L175")
        }
        return call
    }

    @CheckResult
    open fun setSubText(enable:Boolean):Call<Unit,NoException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setSubText(p0=$enable)")
        }
        val call: Call<Unit, NoException> = BaseCall { }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setSubText() -> $call:L186")
        }
        return call
    }

    @CheckResult
    open fun setIntelData(enable: Boolean): Call<Unit, NoException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setIntelData(p0=$enable)")
        }
        val call: Call<Unit, NoException> = BaseCall { }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setIntelData() -> $call:L199")
        }
        return call
    }

    @CheckResult
    open fun setPlayEffect(effect: PlayEffect, value: Float): Call<Boolean, NoException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setPlayEffect(p0=$effect, p1=$value)")
        }
        val call: Call<Boolean, NoException> = BaseCall { false }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setPlayEffect() -> $call:L247")
        }
        return call
    }

    @CheckResult
    open fun setSuperEyeEffect(enable:Boolean, onAssistant:Boolean, keepEffect:Boolean, strictSync:Boolean): Call<Unit,PlayerException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setSuperEyeEffect(p0=$enable, p1=$onAssistant, p2=$keepEffect, p3=$strictSync)")
        }
        val call: Call<Unit, PlayerException> = BaseCall { }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.setSuperEyeEffect() -> $call:L230")
        }
        return call
    }

    /**
     * The base pause and resume do not change status. Whatever isActivating reports, and whether
     * getPlayTime refreshes, is therefore unaffected here.
     */
    open fun pause() {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.pause()")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.pause():L277")
        }
    }

    open fun resume() {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.resume()")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.resume():L283")
        }
    }

    /**
     * Both seek overloads do nothing in the base. reportExtFields defaults to null and is only
     * logged.
     */
    open fun seek(seekTime: Long, reportExtFields: JsonObject? = null) {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.seek(seekTime=$seekTime, reportExtFields=$reportExtFields)")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.seek():L289")
        }
    }

    open fun seek(file: PlayCloudSpaceFile, seekTime: Long, reportExtFields: JsonObject? = null) {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.seek(file=$file, seekTime=$seekTime, reportExtFields=$reportExtFields)")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.seek():L295")
        }
    }

    /**
     * checkRender defaults to true. The base returns a call built from an empty block for any
     * stream id.
     */
    open fun refreshPlay(streamId: Int, checkRender: Boolean = true): Call<Unit, NoException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.refreshPlay(streamId=$streamId, checkRender=$checkRender)")
        }
        val call: Call<Unit, NoException> = BaseCall { }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.refreshPlay() -> $call:L306")
        }
        return call
    }

    /**
     * Target sizes default to 0. The base returns a call whose block throws
     * UnsupportedOperationException, so the failure surfaces only when the call's block runs, not
     * when getFrame returns.
     */
    open fun getFrame(streamId: Int, targetWidth: Int = 0, targetHeight: Int = 0): Call<Bitmap, NoException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getFrame(p0=$streamId, p1=$targetWidth, p2=$targetHeight)")
        }
        val call: Call<Bitmap, NoException> = BaseCall { throw UnsupportedOperationException() }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getFrame() -> $call:L315")
        }
        return call
    }

    /**
     * The base call yields false, and no file is written to filePath.
     */
    open fun getFrame(streamId: Int, filePath: String): Call<Boolean, NoException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getFrame(p0=$streamId, p1=$filePath)")
        }
        val call: Call<Boolean, NoException> = BaseCall { false }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getFrame() -> $call:L324")
        }
        return call
    }

    /**
     * The base call simply yields the filePath it was given, and recordStopCallback is never
     * invoked. isRecording therefore stays false after this call.
     */
    @CheckResult
    open fun startRecord(
        streamId: Int,
        filePath: String,
        forRender: Boolean,
        recordStopCallback: (Int, String, Int) -> Unit
    ): Call<String, PlayerException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.startRecord(streamId=$streamId, filePath=$filePath, forRender=$forRender, recordStopCallback=$recordStopCallback)")
        }
        val call: Call<String, PlayerException> = BaseCall { filePath }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.startRecord() -> $call:L353")
        }
        return call
    }

    /**
     * The base returns a call built from an empty block, whether or not a recording was started.
     */
    @CheckResult
    open fun stopRecord(): Call<Unit, PlayerException> {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.stopRecord()")
        }
        val call: Call<Unit, PlayerException> = BaseCall { }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.stopRecord() -> $call:L361")
        }
        return call
    }

    /**
     * The base always reports false, consistent with the base startRecord starting nothing.
     */
    open fun isRecording():Boolean{
        return false
    }

    /**
     * The base returns a new rectangle spanning 0 to 1 on both axes for any stream and region, so
     * callers may modify it without affecting later results.
     */
    open fun getZoomRect(streamId: Int, regionNum: Int): RectF {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getZoomRect(p0=$streamId, p1=$regionNum)")
        }
        val rect = RectF(0.0f, 0.0f, 1.0f, 1.0f)
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.getZoomRect() -> $rect:L379")
        }
        return rect
    }

    /**
     * All zoom operations in the base ignore their arguments, so getZoomRect and getZoomScale keep
     * returning their defaults afterwards.
     */
    open fun zoomScale(streamId: Int, regionNum: Int, scale: Float, centerX: Float, centerY: Float) {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.zoomScale(streamId=$streamId, regionNum=$regionNum, scale=$scale, centerX=$centerX, centerY=$centerY)")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.zoomScale():L388")
        }
    }

    open fun zoomScale(streamId: Int, regionNum: Int, scale: Float) {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.zoomScale(streamId=$streamId, regionNum=$regionNum, scale=$scale)")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.zoomScale():L396")
        }
    }

    open fun zoomMove(streamId: Int, regionNum: Int, deltaX: Float, deltaY: Float) {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.zoomMove(streamId=$streamId, regionNum=$regionNum, deltaX=$deltaX, deltaY=$deltaY)")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.zoomMove():L404")
        }
    }

    open fun zoomRect(streamId: Int, regionNum: Int, rect: RectF) {
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, ">>> BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.zoomRect(streamId=$streamId, regionNum=$regionNum, rect=$rect)")
        }
        if (Const.traceEnabled) {
            LogHelper.d(Const.TRACE_TAG, "<<< BasePlayCore@${Integer.toHexString(System.identityHashCode(this))}.zoomRect():L412")
        }
    }

}
