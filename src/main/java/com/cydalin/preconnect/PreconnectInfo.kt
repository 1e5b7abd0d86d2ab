/*
 * Holds a snapshot of one device's connection fields, taken from a DeviceParam, together with the
 * InitParam it was created with, its creation time and a mutable status. The nested DeviceInfo
 * copies selected DeviceParam values once at construction, and compare later checks a fresh
 * DeviceParam against that copy. Equality is field by field, except that the NAT type is compared
 * by group and the shared flag follows an area-specific rule. Every DeviceInfo setter and method
 * is wrapped in entry and exit trace logs that are written only while Const.traceEnabled is set.
 */
package com.cydalin.preconnect

import com.ez.stream.InitParam
import com.cydalin.common.Const
import com.cydalin.common.GlobalHolder
import com.cydalin.common.LogHelper
import com.cydalin.common.NatInfoHelper
import com.cydalin.param.DeviceParam
import com.cydalin.param.ServerArea

/**
 * å«å¦éè¦ç®åï¼æåpreconnectinfo. ç°å¨preconnectinfo æè£çtypeæ¥ç¸åï¼ä¹é½è½¬æ¢ærwanconnectinfoäºï¼
 */
class PreconnectInfo(device: DeviceParam, val initParam: InitParam) {
    /**
     * Built in init from the constructor's DeviceParam; being a var, it can later be swapped for a
     * newer snapshot without rebuilding this object.
     */
    var deviceInfo: DeviceInfo
    /**
     * Wall-clock milliseconds at construction; it is assigned exactly once, in init.
     */
    val time: Long

    /**
     * The deviceInfo assignment must stay in init, before any status change, because the status
     * setter reads deviceInfo.deviceSerial for its log line.
     */
    init {
        this.time = System.currentTimeMillis()
        this.deviceInfo = DeviceInfo(device)
    }

    /**
     * The initial 0 is stored directly and does not run the setter, so only later assignments are
     * logged. No value is validated or restricted here.
     */
    var status: Int = 0
        set(status) {
            // Read before the field is overwritten so the log shows the transition, e.g. "status
            // changed SN 0->2".
            val oldStatus = this.status
            field = status
            LogHelper.i(TAG) { "status changed " + deviceInfo.deviceSerial + " " + oldStatus + "->" + this.status }
        }



    /**
     * Copies eight DeviceParam values through property initializers. Those initializers store
     * straight into the backing fields, so the trace-logging setters run only on later
     * assignments, never for the constructor's values.
     */
    class DeviceInfo(deviceInfo: DeviceParam) {
        // è®¾å¤åºååï¼è¶å¨åå·åé¨
        var deviceSerial: String = deviceInfo.deviceSerial
            set(value) {
                // The identity hash tags each trace line with the instance, so calls on different
                // DeviceInfo objects can be told apart in the trace log. Every setter below uses
                // the same entry and exit pattern.
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setDeviceSerial(p0=" + value + ")")
                }
                field = value
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setDeviceSerial():L29")
                }
            }
        /**
         * Taken from isChildTotal, the same property that compare later checks it against.
         */
        var isChild: Boolean = deviceInfo.isChildTotal
            set(value) {
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setChild(p0=" + value + ")")
                }
                field = value
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setChild():L31")
                }
            }
        // GLOBAL.netTypeï¼ è¿ä¸ªæ¯äºå¹³å°ç±»å,èDeviceParam.netTypeå´æ¯NATä¿¡æ¯ï¼
        var netType: Int = deviceInfo.netType
            set(value) {
                // The raw value is stored as given, but compare only looks at its NAT type group,
                // so two different netType values in the same group still count as equal.
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setNetType(p0=" + value + ")")
                }
                field = value
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setNetType():L33")
                }
            }
        /**
         * Nullable because the source IP may be missing. compare never reads this stored value for
         * that early-exit check, only the incoming param's IP.
         */
        var deviceLocalIp: String? = deviceInfo.deviceLocalIp
            set(value) {
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setDeviceLocalIp(p0=" + value + ")")
                }
                field = value
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setDeviceLocalIp():L35")
                }
            }
        var localCmdPort: Int = deviceInfo.localCmdPort
            set(value) {
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setLocalCmdPort(p0=" + value + ")")
                }
                field = value
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setLocalCmdPort():L37")
                }
            }
        /**
         * Sourced from supportNatPass, and compare checks it against the same property.
         */
        var supportNat34: Int = deviceInfo.supportNatPass
            set(value) {
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setSupportNat34(p0=" + value + ")")
                }
                field = value
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setSupportNat34():L39")
                }
            }
        /**
         * Sourced from supportP2pV2Total; compare uses the same source for its check.
         */
        var supportP2p: Boolean = deviceInfo.supportP2pV2Total
            set(value) {
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setSupportP2p(p0=" + value + ")")
                }
                field = value
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setSupportP2p():L41")
                }
            }
        // è½¬æ¢åçè®¾å¤éé
        var supportChannelNum: Int = deviceInfo.convertedChannelNumber
            set(value) {
                // The count stored here is the converted channel number, not a raw one, and
                // compare checks it against convertedChannelNumber.
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setSupportChannelNum(p0=" + value + ")")
                }
                field = value
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setSupportChannelNum():L43")
                }
            }
        /**
         * Compared asymmetrically in the CN server area; see compareShare.
         */
        var isShared: Boolean = deviceInfo.isShared
            set(value) {
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setShared(p0=" + value + ")")
                }
                field = value
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".setShared():L45")
                }
            }

        /**
         * æ¯è¾ï¼æ¯è¾ç±»åæ¹åãç«¯åå·ãlocalCmdPortä¹åçï¼æ¯è¾nattypegroup
         *      netType å¨æªè·åè®¾å¤ä¿¡æ¯çæ¶åï¼é»è®¤ä¼ -1ï¼ ä¸èå¥¥è®¿è°æä»¬ç­æ¦çï¼é¢éå¨åæéè¿ä¸ç¹
         */
        fun compare(deviceInfo: DeviceParam): Boolean {
            // Returns true when the stored snapshot still matches the incoming param. deviceSerial
            // is never compared, so a param for a different serial with identical fields also
            // matches.
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG,
                    ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                            + ".compare(deviceInfo=" + deviceInfo + ")")
            }
            // è®°å½å¯¹æ¯str
            LogHelper.i(TAG) { "compare current=$this new=" + deviceInfo.toDeviceParamString() }
            // Only the incoming param's IP is tested. When it is null or empty, the result is true
            // straight away and none of the other fields are compared.
            if (deviceInfo.deviceLocalIp.isNullOrEmpty()) {
                LogHelper.w(TAG, { "compare fail as for no netType or ip" })
                if (Const.traceEnabled) {
                    LogHelper.d(Const.TRACE_TAG,
                        "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                                + ".compare() -> true:L51")
                }
                return true
            }
            // The && chain short-circuits left to right. For example, stored localCmdPort 8000
            // against incoming 8001 yields false before compareShare or NatInfoHelper is ever
            // called. The NAT group check runs only when every earlier condition holds.
            val result: Boolean = (isChild == deviceInfo.isChildTotal
                    && this.deviceLocalIp == deviceInfo.deviceLocalIp
                    && localCmdPort == deviceInfo.localCmdPort && this.supportNat34 == deviceInfo.supportNatPass
                    && supportP2p == deviceInfo.supportP2pV2Total
                    && supportChannelNum == deviceInfo.convertedChannelNumber
                    && compareShare(deviceInfo))
                    && (NatInfoHelper.getNatTypeGroup(this.netType) == NatInfoHelper.getNatTypeGroup(
                deviceInfo.netType
            ))
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG,
                    "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                            + ".compare() -> " + result + ":L53")
            }
            return result
        }

        /**
         * In the CN area the rule is one-directional. Stored shared always passes; stored not
         * shared passes only if the incoming param is also not shared. So stored true with new
         * false gives true, while stored false with new true gives false. In every other area the
         * two flags must be equal.
         */
        private fun compareShare(deviceInfo: DeviceParam): Boolean {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG,
                    ">>> PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                            + ".compareShare(deviceInfo=" + deviceInfo + ")")
            }
            // ä¸´æ¶æ¹æ¡ï¼ç¥æå¼ä»¥åï¼åªæ¯å½é³ï¼æ¹ç¡®å®³äºè®¾å¤åé¢ - è¿å¾è·å¥³å·¥
            val result = if (GlobalHolder.globalParam.serverArea === ServerArea.CN) {
                if (!isShared) {
                    !deviceInfo.isShared
                } else {
                    true
                }
            } else {
                isShared == deviceInfo.isShared
            }
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG,
                    "<<< PreconnectInfo\$DeviceInfo@" + Integer.toHexString(System.identityHashCode(this))
                            + ".compareShare() -> " + result + ":L60")
            }
            return result
        }

        /**
         * Used as the "current=" half of the compare log, so its fields line up with
         * toDeviceParamString for side-by-side reading.
         */
        override fun toString(): String {
            return "DeviceInfo(deviceSerial='" + this.deviceSerial + '\''.toString() +
                    ", isChild=" + this.isChild +
                    ", netType=" + this.netType +
                    ", deviceLocalIp=" + this.deviceLocalIp +
                    ", localCmdPort=" + this.localCmdPort +
                    ", supportNat34=" + this.supportNat34 + ", supportP2p=" + this.supportP2p +
                    ", supportChannelNum=" + this.supportChannelNum + ", isShared=" + this.isShared + ")"
        }
    }


    companion object {
        /**
         * Shared log tag for status changes and compare results; trace lines use Const.TRACE_TAG
         * instead.
         */
        private const val TAG = "PlayerMW_Pre"

        /**
         * Private extension, callable only inside PreconnectInfo. It formats the incoming param
         * for the compare log, and its trace lines identify the companion object rather than the
         * DeviceParam.
         */
        private fun DeviceParam.toDeviceParamString(): String {
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG,
                    ">>> PreconnectInfo\$Companion@" + Integer.toHexString(System.identityHashCode(this@Companion))
                            + ".toDeviceParamString(deviceInfo=" + this + ")")
            }
            // The labels differ from DeviceInfo.toString (supportNat34Pass, channelNumber), and
            // netType comes last, so matching a pair of log lines means reading by value rather
            // than by position.
            val result = "deviceSerial=" + deviceSerial + " deviceLocalIp=" + deviceLocalIp +
                    " localCmdPort=" + localCmdPort + " supportNat34Pass=" + supportNatPass +
                    " supportP2p=" + supportP2pV2Total + " channelNumber=" + convertedChannelNumber +
                    " isShared=" + isShared + " netType=" + netType
            if (Const.traceEnabled) {
                LogHelper.d(Const.TRACE_TAG,
                    "<<< PreconnectInfo\$Companion@" + Integer.toHexString(System.identityHashCode(this@Companion))
                            + ".toDeviceParamString() -> " + result + ":L75")
            }
            return result
        }
    }
}
