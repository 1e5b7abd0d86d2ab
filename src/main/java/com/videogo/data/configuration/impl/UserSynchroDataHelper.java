/*
 * Static helpers for the current user's synchronized data. They make random session keys and
 * salts, compute a SHA-256 MAC over a saved record's fields, and derive a PBKDF2 key from the user
 * ID. They also read the current user's entry in GlobalVariable.USER_SYNCHRO_SAVE_DATA.
 * getUserSynchroData caches the last decrypted result with the saved object it came from. It
 * reuses that result while the map still holds the same object. The two static caches are shared
 * by every caller.
 */
package com.videogo.data.configuration.impl;

import com.videogo.model.v3.synchro.UserSynchroData;
import com.videogo.model.v3.synchro.UserSynchroSaveData;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.EncryptUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import java.util.Map;

public class UserSynchroDataHelper {
    private static final String TAG = "UserSynchroDataHelper";

    /**
     * Byte lengths for random session keys, salts and derived keys, and the PBKDF2 round count
     * used by generateClientEncryptionKey.
     */
    private static final int SESSION_KEY_BYTE_SIZE = 32;
    private static final int SALT_BYTE_SIZE = 32;
    private static final int PBKDF2_KEY_BYTE_SIZE = 32;
    private static final int PBKDF2_ITERATIONS = 4096;
    /**
     * The last decrypted data and the saved record it came from. The record is compared by
     * reference in getUserSynchroData.
     */
    private static UserSynchroData sCacheData;
    private static UserSynchroSaveData sCacheSaveData;
    private static String nullToEmpty(String data) {
        if (data == null) {
            return "";
        }
        return data;
    }

    public static byte[] generateSessionKey() {
        // Returns 32 random bytes, raw rather than hex.
        return EncryptUtils.generateRandom(SESSION_KEY_BYTE_SIZE);
    }

    public static String generateMac(String clientKey, String cipherVersion,
                              String salt, String sessionKeyCipherText, String localBusinessCipherText) {
        // Joins the fields in a fixed order, with null salt and cipher texts as empty strings.
        // clientKey and cipherVersion have no null guard, so a null there appends "null".
        // UserSynchroRemoteDataSource recomputes this MAC and compares it with the stored mac.
        // Changing the order or the encoding would make stored records fail that check.
        String data = clientKey + cipherVersion + nullToEmpty(salt) +
                nullToEmpty(sessionKeyCipherText) + nullToEmpty(localBusinessCipherText);
        return EncryptUtils.toLowerHex(EncryptUtils.SHA256.digest(EncryptUtils.toByte(data)));
    }

    public static byte[] generateClientEncryptionKey(String userSalt) {
        // The password is the lowercase hex SHA-256 of the user ID, taken as the bytes of that hex
        // text. The same user ID and salt therefore always derive the same 32-byte key.
        byte[] passwordArray = EncryptUtils.toLowerHex(
                EncryptUtils.SHA256.digest(GlobalVariable.USER_ID.get().getBytes())).getBytes();
        byte[] saltArray = EncryptUtils.toByte(userSalt);
        return EncryptUtils.PBKDF2.getKey(passwordArray, saltArray,
                PBKDF2_ITERATIONS, PBKDF2_KEY_BYTE_SIZE);
    }

    public static String generateSalt() {
        // Hex-encodes 32 random bytes into a 64-character lowercase string.
        return EncryptUtils.toLowerHex(EncryptUtils.generateRandom(SALT_BYTE_SIZE));
    }

    public static Map<String, String> getDevicePassword() {
        return DevPwdUtil.getAllPwd(LocalInfo.getInstance().getContext());
    }

    public static UserSynchroData getUserSynchroData() {
        UserSynchroSaveData userSynchroData = GlobalVariable.USER_SYNCHRO_SAVE_DATA.get().get(
                GlobalVariable.USER_ID.get()
        );
        // The check uses reference equality, so a new object in the map forces decryption even
        // when its contents are equal. A null record never hits, because sCacheData must be
        // non-null.
        if (sCacheData != null && sCacheSaveData == userSynchroData) {
            return sCacheData;
        }
        UserSynchroData clientData = null;
        if (userSynchroData != null) {
            clientData = UserSynchroData.decryptUserSynchroData(userSynchroData);
        }
        // The decrypted value, possibly null, and its source are both stored, so the next call
        // with the same object skips decryption.
        sCacheData = clientData;
        sCacheSaveData = userSynchroData;
        return clientData;
    }

    public static long getUserSynchroDataVersion() {
        UserSynchroSaveData userSynchroData = GlobalVariable.USER_SYNCHRO_SAVE_DATA.get().get(
                GlobalVariable.USER_ID.get()
        );
        if (userSynchroData != null) {
            return userSynchroData.dataVersion;
        }
        // -1 marks that the current user has no saved record.
        return -1;
    }

}
