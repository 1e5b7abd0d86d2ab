package com.videogo.push

/**
 * What a push client needs to register: the long connection's server and the user's identity.
 */
interface IPushOptions {
    val appType: String
    val serverAddress: String
    val serverPort: Int
    val configPath: String
    val phoneId: String
    val userId: String

    /** the session as the push server knows it (MD5 of the session id) */
    val session: String
}
