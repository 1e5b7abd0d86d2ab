/*
 * Serializable settings with a title, an array of selected strings, and showLocation and
 * showDistrict flags that default to false; equality and hashing are written by hand so the array
 * counts by its contents.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class CityBuildModel(val title:String,val selected:Array<String>,val showLocation:Boolean = false,val showDistrict:Boolean = false):Serializable{

    // Arrays are compared by content, not by reference
    override fun equals(other:Any?):Boolean{
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CityBuildModel
        if (title != other.title) return false
        // Two models built from separate arrays that hold the same strings in the same order are
        // equal here.
        if (!selected.contentEquals(other.selected)) return false
        if (showLocation != other.showLocation) return false
        return showDistrict == other.showDistrict
    }

    override fun hashCode():Int{
        // Hashes the same four fields that equals compares, using contentHashCode for the array,
        // so equal models get equal hash codes.
        return ((title.hashCode() * 31 + selected.contentHashCode()) * 31 + showLocation.hashCode()) * 31 + showDistrict.hashCode()
    }
}
