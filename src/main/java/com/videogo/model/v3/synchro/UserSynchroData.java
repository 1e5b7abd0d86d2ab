/*
 * Holds a user's sync state (data version, sync switch, RSA key pair, cipher version) and converts
 * it to and from the encrypted UserSynchroSaveData form. initUserSynchroData builds a fresh
 * instance with a new 2048-bit key pair. generateUserSynchroSaveData derives a client key from a
 * new salt, encrypts a session key under it, encrypts a JSON holding the private key under the
 * session key, and adds a MAC over the results. decryptUserSynchroData repeats the same key
 * derivations from the saved salt to recover the session key and then the private key. Both
 * conversions swallow any exception, log it and return null.
 */
package com.videogo.model.v3.synchro;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.videogo.data.configuration.impl.UserSynchroDataHelper;
import com.videogo.util.EncryptUtils;
import com.videogo.util.LogUtil;

import java.security.KeyPair;

import org.json.JSONObject;

/**
 * ClassName: UserSynchroData<br/>
 * Function: userSynchro post data and result data converted object. <br/>
 */

public class UserSynchroData
{
    private static final String TAG = "UserSynchroData";

    /**
     * Stamped into every instance made by initUserSynchroData; generateUserSynchroSaveData copies
     * whatever cipherVersion the instance holds.
     */
    public static final String CURRENT_CIPHER_VERSION = "00";

    public  long    dataVersion;
    public  boolean syncSwitch;
    /**
     * Encoded key bytes from the generated key pair; both stay null when generation fails.
     */
    public  byte[]  publicKey;
    public  byte[]  privateKey;
    public  String  cipherVersion;

    /**
     * The encrypted business JSON carries only this entry; the public key travels unencrypted as
     * Base64.
     */
    private static final String JSON_KEY_PRIVATE_KEY = "prikey";
    private static final String JSON_KEY_DEVICE_PASSWORD = "devpwd";   //目前只上传私钥

    public UserSynchroData()
    {
    }

    /**
     * Same as the two-argument form with syncSwitch set to true.
     */
    static public UserSynchroData initUserSynchroData(long dataVersion)
    {
        return initUserSynchroData(dataVersion,true);
    }

    /**
     * Produce UserSync encrypt data
     *
     * @return null if exception happen
     */
    public UserSynchroSaveData generateUserSynchroSaveData()
    {
        // Each call produces new ciphertexts: the salt, and every key material derived from it, is
        // regenerated below.
        UserSynchroSaveData userSynchroSaveData = new UserSynchroSaveData();
        try
        {
            userSynchroSaveData.cipherVersion = cipherVersion;
            userSynchroSaveData.dataVersion = dataVersion;
            userSynchroSaveData.salt = UserSynchroDataHelper.generateSalt();
            // Stored as 1 or 0; decryption treats only 1 as true.
            userSynchroSaveData.syncSwitch = syncSwitch?1:0;
            String publicKeyStr = Base64.encodeToString(publicKey, Base64.DEFAULT);
            userSynchroSaveData.publicKey = publicKeyStr;

            // The client key depends only on the salt, so decryption can rebuild it from the saved
            // salt without storing the key.
            byte[] clientEncryptionKey = UserSynchroDataHelper.generateClientEncryptionKey(userSynchroSaveData.salt);
            String clientEncryptionKeyHexStr = EncryptUtils.toLowerHex(clientEncryptionKey);
            byte[] sessionKey = UserSynchroDataHelper.generateSessionKey();
            String sessionKeyHexStr = EncryptUtils.toLowerHex(sessionKey);

            // The session key is AES-encrypted with the client key; the second argument is the
            // SHA-256 digest of the salt string followed by the client key's lowercase hex, the
            // same derivation decryptUserSynchroData uses.
            byte[] sessionKeySaltCipher = EncryptUtils.AES.encrypt(clientEncryptionKey, EncryptUtils.SHA256.digest(EncryptUtils.toByte(userSynchroSaveData.salt + clientEncryptionKeyHexStr)), sessionKey);
            String sessionKeyCipherStr = EncryptUtils.toLowerHex(sessionKeySaltCipher);
            userSynchroSaveData.sessionKeyCipherText = sessionKeyCipherStr;

            //JSON格式
            JSONObject jsonObject = new JSONObject();
            // If privateKey is null (key pair generation failed), this throws, the catch runs and
            // the method returns null.
            String privateKeyStr = Base64.encodeToString(privateKey, Base64.DEFAULT);
            jsonObject.put(JSON_KEY_PRIVATE_KEY, privateKeyStr);

            // Encoded with the platform default charset; decryption rebuilds the string with new
            // String, also using the default charset, so both sides match.
            byte[] bus = jsonObject.toString().getBytes();
            // Same scheme as the session key, one level down: key is the session key, second
            // argument is SHA-256 of the salt plus the session key hex.
            byte[] busSaltCipher = EncryptUtils.AES.encrypt(sessionKey, EncryptUtils.SHA256.digest(EncryptUtils.toByte(userSynchroSaveData.salt + sessionKeyHexStr)), bus);
            String busCipherStr = EncryptUtils.toLowerHex(busSaltCipher);
            userSynchroSaveData.localBusinessCipherText = busCipherStr;

            // The MAC covers the client key hex, cipher version, salt and both ciphertexts, so it
            // must be computed after all of them are set.
            String mac = UserSynchroDataHelper.generateMac(clientEncryptionKeyHexStr,
                    userSynchroSaveData.cipherVersion,
                    userSynchroSaveData.salt,
                    userSynchroSaveData.sessionKeyCipherText,
                    userSynchroSaveData.localBusinessCipherText);
            userSynchroSaveData.mac = mac;
            return userSynchroSaveData;
        }catch (Exception e)
        {
            // Falls through to return null; callers must check for null.
            LogUtil.w(TAG,e);
        }
        return null;
    }

    /**
     * Decrypt UserSync data
     *
     * @return null if exception happen
     */
    public static UserSynchroData decryptUserSynchroData(@NonNull UserSynchroSaveData userSynchroSaveData)
    {
        try
        {
            UserSynchroData userSynchroData = new UserSynchroData();
            userSynchroData.cipherVersion = userSynchroSaveData.cipherVersion;

            String salt = userSynchroSaveData.salt;
            String sessionKeyCipherText = userSynchroSaveData.sessionKeyCipherText;
            byte[] clientEncryptionKey = UserSynchroDataHelper.generateClientEncryptionKey(salt);
            String clientEncryptionKeyHexStr = EncryptUtils.toLowerHex(clientEncryptionKey);
            // Rebuilds the client key and digest exactly as in generateUserSynchroSaveData, so
            // only data saved with the same salt decrypts; a wrong key or corrupt text throws into
            // the catch.
            byte[] sessionKeyBytes = EncryptUtils.AES.decrypt(clientEncryptionKey, EncryptUtils.SHA256.digest(EncryptUtils.toByte(salt + clientEncryptionKeyHexStr)), EncryptUtils.toByte(sessionKeyCipherText));
            String sessionKeyHexStr = EncryptUtils.toLowerHex(sessionKeyBytes);

            userSynchroData.dataVersion = userSynchroSaveData.dataVersion;
            // Any stored value other than 1, including 0 and unexpected numbers, gives false.
            userSynchroData.syncSwitch = userSynchroSaveData.syncSwitch == 1;
            userSynchroData.publicKey = Base64.decode(userSynchroSaveData.publicKey, Base64.DEFAULT);

            String busCipherText = userSynchroSaveData.localBusinessCipherText;
            // The session key hex from the step above is needed here to derive the digest for the
            // business ciphertext.
            String busJSONStr = new String(EncryptUtils.AES.decrypt(sessionKeyBytes, EncryptUtils.SHA256.digest(EncryptUtils.toByte(salt + sessionKeyHexStr)), EncryptUtils.toByte(busCipherText)));
            JSONObject jsonObject = new JSONObject(busJSONStr);
            // optString does not throw if the entry is absent; a JSON parse failure in the line
            // above does throw and leads to null.
            String base64PrivateKey = jsonObject.optString(JSON_KEY_PRIVATE_KEY);
            userSynchroData.privateKey = Base64.decode(base64PrivateKey,Base64.DEFAULT);
            return userSynchroData;
        }catch (Exception e)
        {
            // Logged and the method returns null rather than a partly filled object.
            LogUtil.w(TAG,e);
        }
        return null;
    }

    /**
     * Keys stay null if the key pair could not be generated
     */
    public static UserSynchroData initUserSynchroData(long dataVersion,boolean syncSwitch)
    {
        // Never returns null; key generation failure is reported only by null key fields.
        UserSynchroData userSynchroData = new UserSynchroData();
        //init cipherVersion
        userSynchroData.cipherVersion = CURRENT_CIPHER_VERSION;

        //init public/private key
        KeyPair keyPair = EncryptUtils.RSA.generateKeyPair(2048);
        // When generateKeyPair returns null the key fields stay null, and a later
        // generateUserSynchroSaveData on this instance returns null.
        if (keyPair != null)
        {
            userSynchroData.privateKey = keyPair.getPrivate().getEncoded();
            userSynchroData.publicKey = keyPair.getPublic().getEncoded();
        }

        userSynchroData.dataVersion = dataVersion;
        userSynchroData.syncSwitch = syncSwitch;
        return userSynchroData;
    }
}
