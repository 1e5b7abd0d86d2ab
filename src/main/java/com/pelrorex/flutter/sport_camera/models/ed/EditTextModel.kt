/*
 * Serializable input-field options: nullable strings default to empty, maxTextLen defaults to 20,
 * and empty text is allowed.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class EditTextModel(
    val keyboard: String? = "",
    val regex: String? = "",
    val maxTextLen: Int = 20,
    val isPassword: Boolean = false,
    val hint: String? = "",
    val text: String? = "",
    val allowEmpty: Boolean = true
) : Serializable
