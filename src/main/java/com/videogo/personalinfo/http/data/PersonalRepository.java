package com.videogo.personalinfo.http.data;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.http.bean.UserTagInfo;
import com.videogo.personalinfo.http.data.impl.PersonalRemoteDataSource;

/**
 * Static entry point for the calls of PersonalDataSource: each call is a request that runs on
 * demand against the server (the local source implements none of them).
 */
public class PersonalRepository extends BaseRepository {

    private static volatile PersonalRepository mInstance;

    private PersonalRepository() {
    }

    private static PersonalRepository getInstance() {
        if (mInstance == null) {
            synchronized (PersonalRepository.class) {
                if (mInstance == null) {
                    mInstance = new PersonalRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> updateUserInfo(final String nickname) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new PersonalRemoteDataSource(getInstance()).updateUserInfo(nickname);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> updateUserBirth(final String birth) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new PersonalRemoteDataSource(getInstance()).updateUserBirth(birth);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> updateUserGender(final int gender) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new PersonalRemoteDataSource(getInstance()).updateUserGender(gender);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> changePhoneNumber(final String newPhone, final String oldPhoneCheckcode, final String newPhoneCheckcode, final int msgType) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new PersonalRemoteDataSource(getInstance()).changePhoneNumber(newPhone, oldPhoneCheckcode, newPhoneCheckcode, msgType);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> checkCode(final String account, final String checkcode, final String bizType) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new PersonalRemoteDataSource(getInstance()).checkCode(account, checkcode, bizType);
                return true;
            }
        };
    }

    public static DataRequest<UserTagInfo, VideoGoNetSDKException> getUserTagInfo() {
        return new BaseDataRequest<UserTagInfo, VideoGoNetSDKException>() {

            @Override
            public UserTagInfo rawRemote(UserTagInfo data) throws VideoGoNetSDKException {
                return new PersonalRemoteDataSource(getInstance()).getUserTagInfo();
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> modPassword(final String oldPass, final String newPass) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new PersonalRemoteDataSource(getInstance()).modPassword(oldPass, newPass);
                return true;
            }
        };
    }
}
