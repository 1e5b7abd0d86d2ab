/*
 * Holds one custom security zone reminder plan and carries it through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR is the entry point that calls that constructor. Two instances are equal whenever their
 * planId matches, whatever their other fields hold, so sets and maps treat plans with one id as
 * the same plan.
 */
package com.pelrorex.home.http.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class SecurityZoneRemindPlanInfo() : Parcelable {
    /**
     * 提醒计划唯一标识 (自定义提醒)
     */
    var planId: Int = 0

    /**
     * 提醒计划名称 (自定义提醒)
     */
    var name: String = ""

    /**
     * 提醒开始时间 (自定义提醒)
     */
    var startTime: String = ""

    /**
     * 重复周期 (自定义提醒)
     */
    var repeatPeriod: List<Int> = ArrayList()

    /**
     * 持续时间 (自定义提醒)
     */
    var sustain: Int = 0

    /**
     * 开关是否打开 (自定义提醒)
     */
    var enabled: Boolean = true

    /**
     * 动作 (自定义提醒)
     */
    var action: ArrayList<ActionData> = arrayListOf(ActionData())

    var hour:Int = 0
    var minute:Int = 0

    var oneTriggerTime:Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SecurityZoneRemindPlanInfo

        if (planId != other.planId) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes planId alone, which keeps hashCode consistent with equals.
        return Objects.hash(planId)
    }

    override fun toString(): String {
        return "SecurityZoneRemindPlanInfo(planId=$planId, name='$name', startTime='$startTime', repeatPeriod=$repeatPeriod, sustain=$sustain, enabled=$enabled, action=$action, hour=$hour, minute=$minute, oneTriggerTime=$oneTriggerTime)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(planId)
        parcel.writeString(name)
        parcel.writeString(startTime)
        parcel.writeList(repeatPeriod)
        parcel.writeInt(sustain)
        parcel.writeList(action)
        // Here enabled comes after action, not in declaration order. The constructor reads it at
        // the same point, so moving it on only one side would shift every field read after it.
        parcel.writeByte(if (enabled) 1 else 0)
        parcel.writeInt(hour)
        parcel.writeInt(minute)
        parcel.writeLong(oneTriggerTime)
    }

    constructor(parcel: Parcel) : this() {

        planId = parcel.readInt()
        // If the parcel holds a null string, the template turns it into the text "null", so name
        // is never null.
        name = "${parcel.readString()}"
        startTime = "${parcel.readString()}"
        val repeatPeriodTemp = arrayListOf<Int>()
        parcel.readArrayList(Int::class.java.classLoader)?.let {
            repeatPeriodTemp.addAll(it as List<Int>)
        }
        repeatPeriod = repeatPeriodTemp
        sustain = parcel.readInt()
        val actionTemp = arrayListOf<ActionData>()
        // If the parcel holds a null list, action ends up empty, which replaces the single default
        // ActionData the field starts with.
        parcel.readArrayList(ActionData::class.java.classLoader)?.let {
            actionTemp.addAll(it as List<ActionData>)
        }
        action = actionTemp
        enabled = parcel.readByte() != 0.toByte()
        hour = parcel.readInt()
        minute = parcel.readInt()
        oneTriggerTime = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecurityZoneRemindPlanInfo> {
        override fun createFromParcel(parcel: Parcel): SecurityZoneRemindPlanInfo {
            return SecurityZoneRemindPlanInfo(parcel)
        }

        override fun newArray(size: Int): Array<SecurityZoneRemindPlanInfo?> {
            return arrayOfNulls(size)
        }
    }
}
