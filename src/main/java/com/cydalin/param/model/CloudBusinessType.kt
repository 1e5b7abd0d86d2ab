package com.cydalin.param.model

/** The kind of cloud a clip comes from. */
enum class CloudBusinessType(val value: Int) {
    Storage(1),
    Space(2),
}
