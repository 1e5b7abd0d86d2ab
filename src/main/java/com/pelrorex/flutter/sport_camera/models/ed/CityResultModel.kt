package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class CityResultModel(val location:Array<String>,val cityId:String):Serializable{

    // Arrays are compared by content, not by reference
    override fun equals(other:Any?):Boolean{
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CityResultModel
        if (!location.contentEquals(other.location)) return false
        if (cityId != other.cityId) return false
        return true
    }

    // cityId is expected to be numeric
    override fun hashCode():Int{
        // toInt() throws NumberFormatException on non-numeric or out-of-range cityId, so hashing
        // such a model fails.
        return location.contentHashCode() * 31 + cityId.toInt()
    }
}
