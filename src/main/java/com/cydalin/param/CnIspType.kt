package com.cydalin.param

/** The mainland carrier of the phone's network. */
enum class CnIspType {
    TELECOM,
    UNICOM,
    MOBILE,
    OTHER,
}
