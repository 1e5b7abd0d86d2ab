/*
 * Fetches and updates the user profile over the V3 HTTP API and mirrors each successful result
 * into UserProfileLocalDataSource. Every method calls the server first and touches the local cache
 * only after the server confirms. Cache failures are caught and ignored, so they do not change the
 * returned value.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.talvitro.UserProfileApi;
import com.videogo.http.bean.v3.talvitro.ModifyUserProfileResp;
import com.videogo.http.bean.v3.talvitro.UserProfileInfo;
import com.videogo.http.bean.v3.talvitro.UserProfileResp;
import com.videogo.http.core.RetrofitFactory;

public class UserProfileRemoteDataSource extends BaseDataSource implements UserProfileDataSource {

    /**
     * Created once in the constructor from RetrofitFactory.createV3() and used by every call.
     */
    private UserProfileApi mUserProfileApi;

    public UserProfileRemoteDataSource(BaseRepository baseRepository) {
        super(baseRepository);
        mUserProfileApi = RetrofitFactory.createV3().create(UserProfileApi.class);
    }

    @Override
    public UserProfileInfo getUserProfile() throws VideoGoNetSDKException {
        // Success requires a non-null response, non-null meta, code 200 and a non-null profile;
        // any other case returns null without touching the cache.
        UserProfileResp resp = mUserProfileApi.getUserProfile().execute();
        if (resp != null && resp.meta != null && resp.meta.code == 200
                && resp.userProfile != null) {
            try {
                // When a user is logged in, saveUserProfile stamps that user's ID onto this same
                // object before storing it, so the returned profile carries that ID.
                UserProfileLocalDataSource.getInstance().saveUserProfile(resp.userProfile);
            } catch (Exception ignored) {}
            return resp.userProfile;
        }
        return null;
    }

    @Override
    public boolean updateProfileBio(String bio) throws VideoGoNetSDKException {
        ModifyUserProfileResp resp = mUserProfileApi.updateProfileBio(bio).execute();
        // Only a non-null response with result true counts; otherwise false is returned and the
        // cached bio is left as it was.
        if (resp != null && resp.result) {
            try {
                // If no cached row exists yet, updateField creates one for the current user before
                // setting bio.
                UserProfileLocalDataSource.getInstance().updateField(r -> r.bio = bio);
            } catch (Exception ignored) {}
            return true;
        }
        return false;
    }

    @Override
    public boolean updateProfileBirth(String birth) throws VideoGoNetSDKException {
        // Same server-then-cache order as the bio update, applied to birth.
        ModifyUserProfileResp resp = mUserProfileApi.updateProfileBirth(birth).execute();
        if (resp != null && resp.result) {
            try {
                UserProfileLocalDataSource.getInstance().updateField(r -> r.birth = birth);
            } catch (Exception ignored) {}
            return true;
        }
        return false;
    }

    @Override
    public boolean updateProfileGender(int gender) throws VideoGoNetSDKException {
        ModifyUserProfileResp resp = mUserProfileApi.updateProfileGender(gender).execute();
        if (resp != null && resp.result) {
            try {
                UserProfileLocalDataSource.getInstance().updateField(r -> r.gender = gender);
            } catch (Exception ignored) {}
            return true;
        }
        return false;
    }

    @Override
    public boolean updateProfileHeight(float height) throws VideoGoNetSDKException {
        // Example: updateProfileHeight(172.5f) with result true sets the cached height to 172.5
        // and returns true; a false result returns false and leaves the cache unchanged.
        ModifyUserProfileResp resp = mUserProfileApi.updateProfileHeight(height).execute();
        if (resp != null && resp.result) {
            try {
                UserProfileLocalDataSource.getInstance().updateField(r -> r.height = height);
            } catch (Exception ignored) {}
            return true;
        }
        return false;
    }

    @Override
    public boolean updateProfilePublicInfo(int publicInfo) throws VideoGoNetSDKException {
        ModifyUserProfileResp resp = mUserProfileApi.updateProfilePublicInfo(publicInfo).execute();
        if (resp != null && resp.result) {
            try {
                UserProfileLocalDataSource.getInstance().updateField(r -> r.publicInfo = publicInfo);
            } catch (Exception ignored) {}
            return true;
        }
        return false;
    }

    @Override
    public boolean updateProfileWeight(float weight) throws VideoGoNetSDKException {
        ModifyUserProfileResp resp = mUserProfileApi.updateProfileWeight(weight).execute();
        if (resp != null && resp.result) {
            try {
                UserProfileLocalDataSource.getInstance().updateField(r -> r.weight = weight);
            } catch (Exception ignored) {}
            return true;
        }
        return false;
    }

    @Override
    public boolean updateUserProfile(int gender, String birth, float height, float weight)
            throws VideoGoNetSDKException {
        // All four values go in one request and, after success, in one local transaction, so this
        // call does not leave a partial update in the cache.
        ModifyUserProfileResp resp = mUserProfileApi
                .updateUserProfile(gender, birth, height, weight).execute();
        if (resp != null && resp.result) {
            try {
                UserProfileLocalDataSource.getInstance().updateField(r -> {
                    r.gender = gender;
                    r.birth = birth;
                    r.height = height;
                    r.weight = weight;
                });
            } catch (Exception ignored) {}
            return true;
        }
        return false;
    }
}
