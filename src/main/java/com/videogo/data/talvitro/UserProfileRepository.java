package com.videogo.data.talvitro;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.talvitro.UserProfileInfo;

/**
 * Static entry point for the calls of UserProfileDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class UserProfileRepository extends BaseRepository {

    private static volatile UserProfileRepository mInstance;

    private UserProfileRepository() {
    }

    private static UserProfileRepository getInstance() {
        if (mInstance == null) {
            synchronized (UserProfileRepository.class) {
                if (mInstance == null) {
                    mInstance = new UserProfileRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<UserProfileInfo, VideoGoNetSDKException> getUserProfile() {
        return new BaseDataRequest<UserProfileInfo, VideoGoNetSDKException>() {

            @Override
            public UserProfileInfo rawRemote(UserProfileInfo data) throws VideoGoNetSDKException {
                return new UserProfileRemoteDataSource(getInstance()).getUserProfile();
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> updateProfileBirth(final String birth) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new UserProfileRemoteDataSource(getInstance()).updateProfileBirth(birth);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> updateProfileGender(final int gender) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new UserProfileRemoteDataSource(getInstance()).updateProfileGender(gender);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> updateProfileHeight(final float height) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new UserProfileRemoteDataSource(getInstance()).updateProfileHeight(height);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> updateProfilePublicInfo(final int publicInfo) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new UserProfileRemoteDataSource(getInstance()).updateProfilePublicInfo(publicInfo);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> updateProfileWeight(final float weight) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new UserProfileRemoteDataSource(getInstance()).updateProfileWeight(weight);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> updateUserProfile(final int gender, final String birth, final float height, final float weight) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new UserProfileRemoteDataSource(getInstance()).updateUserProfile(gender, birth, height, weight);
            }
        };
    }

}
