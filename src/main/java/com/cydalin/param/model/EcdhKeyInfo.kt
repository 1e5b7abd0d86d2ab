package com.cydalin.param.model

/** The app's ECDH key pair for encrypted streams (encoded keys). */
class EcdhKeyInfo(val publicKey: ByteArray, val privateKey: ByteArray)
