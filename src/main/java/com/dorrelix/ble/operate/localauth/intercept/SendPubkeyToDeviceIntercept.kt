/*
 * Runs the key-exchange step of the local BLE authentication chain. Each call makes a fresh ECDH
 * key pair on the named curve and sends the app's 64-byte public point to the device through
 * c.localAuthRequest. From the device's reply it derives a shared secret using the app's private
 * key and the returned device point. The first 16 bytes of that secret, with the configured IV,
 * decrypt the device's random value, and when device authentication is requested a stored session
 * key is used to check the device UUID. The results are written onto the chain before c.process
 * moves it on, while a non-zero status or a transport error ends the chain through
 * c.interruptException.
 */
package com.dorrelix.ble.operate.localauth.intercept

import com.dorrelix.ble.DorreLixBleConfig
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixLocalAuthSendKeyResp
import com.dorrelix.ble.operate.localauth.BleLocalAuthType
import com.videogo.util.EncryptUtils.AES as AesUtil
import com.dorrelix.ble.utils.BleUtils
import com.dorrelix.ble.utils.DorreLixBleGlobalVariable
import com.dorrelix.ble.utils.LogUtil
import cn.hutool.core.util.HexUtil
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.util.Arrays
import javax.crypto.KeyAgreement
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey
import org.bouncycastle.jce.ECNamedCurveTable
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec
import org.bouncycastle.jce.spec.ECPublicKeySpec
import org.bouncycastle.math.ec.ECCurve
import org.bouncycastle.math.ec.ECPoint

/**
 *  bel蓝牙自身的认证指令
 */
class SendPubkeyToDeviceIntercept : BleLocalAuthIntercept {

    companion object {
        /**
         * Passed as the first argument of every c.interruptException call in this class.
         */
        const val SEND_PUB_KEY_TO_DEVICE: Int = 0
    }

    /**
     * Turns the device's encoded point into a BC public key; geneMasterKey calls it with the
     * 65-byte buffer built in onSuccess, where a leading 4 marks the uncompressed form and X and Y
     * follow.
     */
    fun parseDevicePublicKey(
        devicePubKeyByteArray: ByteArray
    ): PublicKey {
        val parameterSpec = ECNamedCurveTable.getParameterSpec("secp256k1")
        //自己构造publicKey
        val p: BigInteger = BigInteger(
            "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFC2F",
            16
        );
        val q: BigInteger = BigInteger(
            "0000000000000000000000000000000000000000000000000000000000000000",
            16
        );
        val r: BigInteger = BigInteger(
            "0000000000000000000000000000000000000000000000000000000000000007",
            16
        );

        // The point is decoded on a curve built by hand from p, q and r, which ECCurve.Fp takes as
        // prime, a and b, while the key spec below still takes its domain parameters from the
        // named spec.
        val curve: ECCurve = ECCurve.Fp(p, q, r)
        // decodePoint throws if the bytes are not a valid point encoding on this curve, and that
        // exception propagates out of geneMasterKey, which onSuccess does not catch.
        val ecPoint: ECPoint = curve.decodePoint(devicePubKeyByteArray)
        val publicKeySpec: ECPublicKeySpec = ECPublicKeySpec(ecPoint, parameterSpec)
        return KeyFactory.getInstance("ECDH", "BC").generatePublic(publicKeySpec)
    }

    /**
     * 共享密钥
     */
    fun geneMasterKey(
        appPriKey: PrivateKey,
        devicePubKeyByteArray: ByteArray
    ): ByteArray {
        //通过协商密钥得到共享密钥
        val keyAgreement = KeyAgreement.getInstance("ECDH", "BC")
        // The JCA order is fixed: init with the app's private key, then doPhase with the peer key
        // and lastPhase true because two-party ECDH has a single phase, then generateSecret;
        // calling them out of order throws IllegalStateException.
        keyAgreement.init(appPriKey);
        val devicePublicKey: PublicKey = parseDevicePublicKey(
            devicePubKeyByteArray
        )
        keyAgreement.doPhase(devicePublicKey, true);
        // The secret is one field element long, 32 bytes on this 256-bit curve, and onSuccess
        // keeps only its first 16.
        val sharedKey = keyAgreement.generateSecret();
        return sharedKey;
    }

    override fun onIntercept(c : BleLocalAuthIntercept.Chain) {

        //首先设置椭圆曲线
        Security.removeProvider("BC")
        // Together with the removal above, any provider already registered as BC is replaced by
        // this BouncyCastleProvider, so every getInstance(..., "BC") in this class resolves to it.
        Security.addProvider(BouncyCastleProvider())
        val parameterSpec: ECNamedCurveParameterSpec = ECNamedCurveTable.getParameterSpec("secp256k1")
        //获取一个椭圆曲线类型的密钥对生成器
        val keyPairGenerator: KeyPairGenerator =
            KeyPairGenerator.getInstance("ECDH", "BC")
        //使用SECP256K1曲线生成密钥对
        keyPairGenerator.initialize(parameterSpec, SecureRandom())
        // A new key pair is made on every onIntercept call, and its private key is used only
        // inside the callback below.
        val keyPair: KeyPair = keyPairGenerator.generateKeyPair()
        val privateKey = keyPair.private
        val publicKey = keyPair.public


        // The cast holds because the generator came from the BC provider.
        val bcecPublicKey = publicKey as BCECPublicKey
        //公钥点，由X、Y组成，一般第一个字节标识信息（压缩、未压缩等），通过bcecPublicKey.getQ().getEncoded()：java这边多加了一个字节标识：（04）
        val byteArray = bcecPublicKey.q.getEncoded(false)
        // getEncoded(false) gives 65 bytes, the 4 prefix followed by 32 bytes of X and 32 of Y;
        // dropping index 0 sends the device the 64 raw coordinate bytes, and onSuccess adds the
        // prefix back to the device's reply in the same way.
        val appPubKeyByteArray = byteArray.copyOfRange(1,65)


        //获取设备的公钥
        c.localAuthRequest.localAuthSendAppPubKey(
            appPubKeyByteArray,
            c.uniqueId,
            object : IEZIoTResultCallback<DorreLixLocalAuthSendKeyResp> {
                override fun onSuccess(data: DorreLixLocalAuthSendKeyResp) {
                    // A value of 0 means success; any other value ends the chain with 740000
                    // added, so a value of 3 is reported as 740003.
                    if (data.value == 0) {
                        val devicePubKeyByteArray = data.devicePubKey
                        // Rebuilds the prefixed 65-byte form that parseDevicePublicKey decodes,
                        // which assumes devicePubKey holds 64 bytes of X then Y.
                        val devicePubKey = ByteArray(65)
                        devicePubKey[0] = 4
                        for (i in 0 until devicePubKeyByteArray.size) {
                            devicePubKey[i + 1] = devicePubKeyByteArray!![i]
                        }
                        //得到共享密钥
                        val masterKey = geneMasterKey(privateKey, devicePubKey)
                        // Bytes 0 to 15 of the shared secret become the AES key, both for
                        // decrypting randomSecret here and as c.masterKey.
                        val masterKeySlice = masterKey.copyOfRange(0,16)
                        val iv = DorreLixBleConfig.getInstance().iv

                        //设备端的随机数解密
                        val random = AesUtil.decrypt(
                            masterKeySlice,
                            iv,
                            data.randomSecret
                        )

                        // These three values are written whether or not the device check below
                        // runs, and before c.process hands the chain on.
                        c.random = random
                        c.masterKey = masterKeySlice
                        c.needUserId = data.isNeedUserId
                        // The device check runs only when the device asks for it, a uniqueId is
                        // present and deviceUUIDSecret is non-null; otherwise c.deviceAuth is left
                        // untouched.
                        if (data.isDeviceAuth && c.uniqueId != null) {
                            data.deviceUUIDSecret?.let {
                            // Stored session keys are hex strings keyed by the device serial
                            // concatenated with the uniqueId, and if none is stored the check
                            // fails.
                            val localUuidSessionKey = DorreLixBleGlobalVariable.SESSION_KEY_MAP.get()[
                                c.deviceSerial + c.uniqueId
                            ]
                            if (localUuidSessionKey != null) {
                                var localSessionKeyBytes = HexUtil.decodeHex(localUuidSessionKey as String)
                                try {
                                    // When s2 is present, the stored key decrypts it and the
                                    // result replaces the key used below; its hex form is also
                                    // kept in c.s2Decrypt.
                                    if (data.s2 != null) {
                                        localSessionKeyBytes = AesUtil.decrypt(
                                            HexUtil.decodeHex(localUuidSessionKey),
                                            iv,
                                            data.s2
                                        )
                                        c.s2Decrypt = HexUtil.encodeHexStr(localSessionKeyBytes)
                                        LogUtil.i("DorreLix_BLE_LOCAL_AUTH", "showDebug Fast 2.0")
                                    }
                                    // The device passes when the UUID encrypted here with the
                                    // session key and the configured IV equals the
                                    // deviceUUIDSecret it sent.
                                    var localUUIDSecret = AesUtil.encrypt(
                                        localSessionKeyBytes,
                                        iv,
                                        data.deviceUuid
                                    )
                                    c.deviceAuth = Arrays.equals(localUUIDSecret, it)
                                    LogUtil.i(
                                        "DorreLix_BLE_LOCAL_AUTH", "showDebug " +
                                                "localUUIDSecret : " + BleUtils.bytes2String16(localUUIDSecret) +
                                                " deviceUUIDSecret : " + BleUtils.bytes2String16(it)

                                    )
                                } catch (exception: Exception) {
                                    // Any failure in decrypting, encrypting or comparing counts as
                                    // a failed device check rather than ending the chain.
                                    exception.printStackTrace()
                                    LogUtil.i("DorreLix_BLE_LOCAL_AUTH", "showDebug Fast 2.0 error ")
                                    c.deviceAuth = false
                                }
                            } else {
                                c.deviceAuth = false
                            }
                        }
                    }


                    LogUtil.i(
                        "DorreLix_BLE_LOCAL_AUTH", "showDebug " +
                                "iv : " + BleUtils.bytes2String16(DorreLixBleConfig.getInstance().iv) +
                                " randomSecret : " + BleUtils.bytes2String16(data.randomSecret)

                    )
                        // The chain advances even when c.deviceAuth is false, and that result is
                        // only recorded on the chain.
                        c.process(BleLocalAuthType.SEND_PUBKEY_TO_DEVICE)
                    } else {
                        c.interruptException(
                            SEND_PUB_KEY_TO_DEVICE,
                            740000 + data.value,
                            ""
                        )
                    }

                }

                override fun onError(
                    error: Int,
                    message: String?
                ) {
                    // Transport errors pass their code and message through unchanged, without the
                    // 740000 offset.
                    c.interruptException(
                        SEND_PUB_KEY_TO_DEVICE,
                        error, message
                    )
                }
            })
    }
}
