package com.cydalin.param

/** Where the account's servers are; sharing rules differ between them. */
enum class ServerArea {
    CN,
    OVERSEA,
}
