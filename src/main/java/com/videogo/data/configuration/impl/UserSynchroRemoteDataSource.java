/*
 * Pushes the user's synchronized data to the server and reconciles the reply.
 * commitUserSynchroData sends the encrypted save form. When the server answers with its own
 * record, checkUserSynchroData verifies that record's MAC and decrypts it. On success it stores
 * the record for the current user; on failure it pushes a freshly initialized record. When the
 * server answers without a record, the pushed record is stored with the version the server
 * reported. mRetryCount counts failed attempts and is shared by every call on this instance.
 */
package com.videogo.data.configuration.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.data.configuration.UserSynchroDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.ConfigurationApi;
import com.videogo.http.bean.v3.configuration.PushCipherResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.synchro.UserSynchroData;
import com.videogo.model.v3.synchro.UserSynchroSaveData;
import com.videogo.util.EncryptUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LogUtil;

import java.util.HashMap;

public class UserSynchroRemoteDataSource extends BaseDataSource implements UserSynchroDataSource {
    private static final String TAG = "UserSynchroRemoteDataSource";
    private ConfigurationApi mConfigurationApi;
    /**
     * Counts failed attempts in the current commit. It resets on success or when retries run out.
     */
    private int mRetryCount;

    public UserSynchroRemoteDataSource(BaseRepository baseRepository) {
        super(baseRepository);
        mConfigurationApi = RetrofitFactory.createV3().create(ConfigurationApi.class);
    }

    private void checkUserSynchroData(UserSynchroSaveData userSynchroData) {
        if (userSynchroData != null) {
            boolean result = false;
            // Only cipher version "00" is verified. Any other version leaves result false and is
            // treated like a MAC mismatch.
            if ("00".equals(userSynchroData.cipherVersion)) {
                // The key comes from the record's own salt and is hex-encoded, because generateMac
                // joins its inputs as text.
                String clientKey = EncryptUtils.toLowerHex(
                        UserSynchroDataHelper.generateClientEncryptionKey(userSynchroData.salt)
                );
                String localMac = UserSynchroDataHelper.generateMac(clientKey,
                        userSynchroData.cipherVersion,
                        userSynchroData.salt,
                        userSynchroData.sessionKeyCipherText,
                        userSynchroData.localBusinessCipherText);
                result = localMac.equals(userSynchroData.mac);
            }
            LogUtil.d(TAG, "CheckResult > " + result);
            if (!result) {
                // On a mismatch, a newly initialized record is pushed in place of the server's
                // data. It keeps the server's version, and a syncSwitch of 1 maps to true. This
                // push can itself return a record and come back into this check.
                commitUserSynchroData(UserSynchroData.initUserSynchroData(
                        userSynchroData.dataVersion, userSynchroData.syncSwitch == 1
                ));
            } else {
                UserSynchroData data = UserSynchroData.decryptUserSynchroData(userSynchroData);
                // A verified record that still fails to decrypt is handled the same way as a bad
                // MAC.
                if (data == null) {
                    commitUserSynchroData(UserSynchroData.initUserSynchroData(
                            userSynchroData.dataVersion, userSynchroData.syncSwitch == 1));
                } else {
                    // The map is read, changed and set back through GlobalVariable. The new object
                    // makes UserSynchroDataHelper's reference check miss, so its cache is rebuilt.
                    HashMap<String, UserSynchroSaveData> map = GlobalVariable.USER_SYNCHRO_SAVE_DATA.get();
                    map.put(GlobalVariable.USER_ID.get(), userSynchroData);
                    GlobalVariable.USER_SYNCHRO_SAVE_DATA.set(map);
                }
            }
        }
    }

    @Override
    public void commitUserSynchroData(UserSynchroData data) {
        // A commit makes at most two attempts. A first failure raises the count to 1 and retries.
        // A second failure raises it to 2, and the next call sees 2 > 1, resets the count to 0 and
        // returns without sending.
        if (mRetryCount > 1) {
            mRetryCount = 0;
            return;
        }
        try {
            UserSynchroSaveData original = data.generateUserSynchroSaveData();
            PushCipherResp resp = mConfigurationApi.pushCipher(original).execute();
            mRetryCount = 0;
            UserSynchroSaveData remote = resp.data;
            // When the reply carries a record, that record is checked and stored instead of the
            // pushed one.
            if (remote != null) {
                checkUserSynchroData(remote);
            } else {
                // Without a returned record, both the save form and the caller's data take the
                // server's version before the save form is stored for the current user.
                original.dataVersion = resp.version;
                data.dataVersion = resp.version;
                HashMap<String, UserSynchroSaveData> map = GlobalVariable.USER_SYNCHRO_SAVE_DATA.get();
                map.put(GlobalVariable.USER_ID.get(), original);
                GlobalVariable.USER_SYNCHRO_SAVE_DATA.set(map);
            }
        } catch (VideoGoNetSDKException e) {
            // Only VideoGoNetSDKException triggers a retry. The warning is logged after the retry
            // chain returns.
            mRetryCount++;
            commitUserSynchroData(data);
            LogUtil.w(TAG, e);
        }
    }
}
