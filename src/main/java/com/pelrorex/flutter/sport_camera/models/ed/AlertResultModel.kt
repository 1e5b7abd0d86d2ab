/*
 * Serializable alert result: a key plus optional text, checkbox state and numText.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class AlertResultModel(val key:String?,val text:String? = null,val checkBox:Boolean = false,val numText:String? = null):Serializable{

    companion object{
        fun fromButton(buttonModel:ButtonModel):AlertResultModel{
            // Keeps only the button's key; text and numText are null and checkBox is false.
            return AlertResultModel(buttonModel.key.toString(),null,false)
        }
    }
}
