/*
 * Carries one remind plan for a security zone: its id, name, start time, repeat days, duration,
 * enabled flag, actions, hour, minute and a one-time trigger time. Instances can be passed between
 * Android components through Parcelable. writeToParcel and the Parcel constructor must keep the
 * same field order. Equality and hashing use only planId, so two plans with the same id but
 * different settings count as equal.
 */
package com.pelrorex.device.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Objects

class SecurityZoneRemindPlanInfo() : Parcelable {

    var planId = 0

    var name = ""

    var startTime = ""

    var repeatPeriod: MutableList<Int> = ArrayList()

    var sustain = 0

    var enabled: Boolean = true

    var action: ArrayList<ActionData> = arrayListOf(ActionData())

    var hour = 0

    var minute = 0

    var oneTriggerTime = 0L

    /**
     * Only planId is compared, so editing a plan's other fields keeps it equal to its old copy and
     * lets collections find it by id.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (null == other || javaClass != other.javaClass) {
            false
        } else planId == (other as SecurityZoneRemindPlanInfo).planId
    }

    /**
     * Hashes planId alone, matching equals, so plans stay findable in hash-based collections after
     * their other fields change.
     */
    override fun hashCode(): Int {
        return Objects.hash(planId)
    }

    override fun toString(): String {
        return "SecurityZoneRemindPlanInfo(planId=$planId, name='$name', startTime='$startTime', repeatPeriod=$repeatPeriod, sustain=$sustain, enable=$enabled, action=$action, hour=$hour, minute=$minute, oneTriggerTime='$oneTriggerTime')"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in the Parcel constructor; enabled comes
     * after action, not in declaration order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.planId)
        parcel.writeString(this.name)
        parcel.writeString(this.startTime)
        parcel.writeList(this.repeatPeriod)
        parcel.writeInt(this.sustain)
        parcel.writeList(this.action)
        // The Boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        parcel.writeByte(if (this.enabled) 1.toByte() else 0.toByte())
        parcel.writeInt(this.hour)
        parcel.writeInt(this.minute)
        parcel.writeLong(this.oneTriggerTime)
    }

    constructor(parcel: Parcel) : this() {
        this.planId = parcel.readInt()
        this.name = parcel.readString().toString()
        this.startTime = parcel.readString().toString()
        val periodList = mutableListOf<Int>()
        // A null list from the parcel leaves repeatPeriod as a new empty list rather than null.
        val storedPeriods = parcel.readArrayList(Int::class.java.classLoader)
        if (storedPeriods != null) {
            periodList.addAll(storedPeriods as MutableList<Int>)
        }
        this.repeatPeriod = periodList
        this.sustain = parcel.readInt()

        val actionList = arrayListOf<ActionData>()
        // When no action list is read, action stays empty; this differs from the no-arg
        // constructor, which starts with one default ActionData.
        val storedActions = parcel.readArrayList(ActionData::class.java.classLoader)
        if (storedActions != null) {
            actionList.addAll(storedActions as MutableList<ActionData>)
        }
        this.action = actionList
        this.enabled = parcel.readByte() != 0.toByte()
        this.hour = parcel.readInt()
        this.minute = parcel.readInt()
        this.oneTriggerTime = parcel.readLong()
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery can find it and rebuild plans through
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<SecurityZoneRemindPlanInfo> {
        override fun createFromParcel(parcel: Parcel): SecurityZoneRemindPlanInfo {
            return SecurityZoneRemindPlanInfo(parcel)
        }

        override fun newArray(size: Int): Array<SecurityZoneRemindPlanInfo?> {
            return arrayOfNulls(size)
        }
    }
}
