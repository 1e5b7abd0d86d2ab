/*
 * Holds a single physical strength value, which starts at zero.
 */
package com.pelrorex.home.http.model

class SportStrengthValue {
    /**
     *  体能值
     */
    var physicalStrength = 0
}
