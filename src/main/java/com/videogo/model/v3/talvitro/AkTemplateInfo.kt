/*
 * Holds one template's fields as an immutable data class that can be passed between Android
 * components as a Parcelable. writeToParcel writes the twelve fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so any added or
 * reordered field must change both places together. Every property has a default, and Gson maps
 * storyline through AkRawJsonStringAdapter.
 */
package com.videogo.model.v3.talvitro

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter

data class AkTemplateInfo(
    val templateId: String = "",
    val templateName: String = "",
    val templateType: Int = 0,
    val templateTheme: String = "",
    val templatePic: String = "",
    val templateVideo: String = "",
    val templateUrl: String = "",
    val templateVersion: Int = 0,
    val defaultAspectRatio: String = "",
    @JsonAdapter(AkRawJsonStringAdapter::class)
    val storyline: String = "",
    val themeTag: String = "",
    val aiCaptions: String? = null
) : Parcelable {
    /**
     * A null string read for a non-null field becomes an empty string, while aiCaptions keeps a
     * null.
     */
    constructor(parcel: Parcel) : this(
        templateId = parcel.readString() ?: "",
        templateName = parcel.readString() ?: "",
        templateType = parcel.readInt(),
        templateTheme = parcel.readString() ?: "",
        templatePic = parcel.readString() ?: "",
        templateVideo = parcel.readString() ?: "",
        templateUrl = parcel.readString() ?: "",
        templateVersion = parcel.readInt(),
        defaultAspectRatio = parcel.readString() ?: "",
        storyline = parcel.readString() ?: "",
        themeTag = parcel.readString() ?: "",
        aiCaptions = parcel.readString()
    )

    override fun toString(): String {
        return "AkTemplateInfo(templateId='$templateId', templateName='$templateName', templateType=$templateType, " +
            "templateTheme='$templateTheme', templatePic='$templatePic', templateVideo='$templateVideo', " +
            "templateUrl='$templateUrl', templateVersion=$templateVersion, defaultAspectRatio='$defaultAspectRatio', " +
            "storyline='$storyline', themeTag='$themeTag', aiCaptions=$aiCaptions)"
    }

    /**
     * The two ints sit third and eighth; swapping any writes here without the same swap in the
     * constructor shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(templateId)
        parcel.writeString(templateName)
        parcel.writeInt(templateType)
        parcel.writeString(templateTheme)
        parcel.writeString(templatePic)
        parcel.writeString(templateVideo)
        parcel.writeString(templateUrl)
        parcel.writeInt(templateVersion)
        parcel.writeString(defaultAspectRatio)
        parcel.writeString(storyline)
        parcel.writeString(themeTag)
        parcel.writeString(aiCaptions)
    }

    /**
     * Zero means no file descriptors are marshalled.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<AkTemplateInfo> {
        override fun createFromParcel(parcel: Parcel): AkTemplateInfo {
            return AkTemplateInfo(parcel)
        }

        /**
         * Every slot starts null.
         */
        override fun newArray(size: Int): Array<AkTemplateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
