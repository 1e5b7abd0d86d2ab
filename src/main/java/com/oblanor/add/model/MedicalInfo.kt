/*
 * Mutable id and name pair, both null until assigned.
 */
package com.oblanor.add.model

class MedicalInfo {
    var id: String? = null
    var name: String? = null
}
