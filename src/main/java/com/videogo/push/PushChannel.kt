package com.videogo.push

/**
 * The push channels, by the number the push server knows them (PushConsts' protocol codes; 99 is
 * the long connection).
 */
enum class PushChannel(val value: Int) {
    HUAWEI(PushConsts.PROTO_TYPE_HUWAWEI),
    XIAOMI(PushConsts.PROTO_TYPE_XIAOMI),
    OPPO(PushConsts.PROTO_TYPE_OPPO),
    VIVO(PushConsts.PROTO_TYPE_VIVO),
    HONOR(16),
    LONGLINK(99);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): PushChannel =
            values().firstOrNull { it.value == value } ?: throw IllegalArgumentException("unknown push channel $value")
    }
}
