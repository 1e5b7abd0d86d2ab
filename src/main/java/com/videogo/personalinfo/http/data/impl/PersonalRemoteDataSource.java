/*
 * Server-backed side of the personal-info data source: each PersonalDataSource operation makes one
 * synchronous call through a Retrofit PersonalApi and blocks until it returns. changePhoneNumber
 * also copies the new number into LocalInfo and the cached UserInfo, and getUserTagInfo unwraps
 * the completed tags from the response.
 */
package com.videogo.personalinfo.http.data.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.personalinfo.http.api.PersonalApi;
import com.videogo.personalinfo.http.bean.UserTagInfo;
import com.videogo.personalinfo.http.data.PersonalDataSource;
import com.videogo.personalinfo.http.resp.UserTagInfoResp;
import com.videogo.util.LocalInfo;
import com.videogo.util.MD5Util;

public class PersonalRemoteDataSource extends BaseDataSource implements PersonalDataSource {

    /**
     * Built once per instance from the v3 Retrofit factory and shared by every request this source
     * makes.
     */
    private PersonalApi mPersonalApi = RetrofitFactory.createV3().create(PersonalApi.class);

    public PersonalRemoteDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public void updateUserInfo(String userNickName) throws VideoGoNetSDKException {
        mPersonalApi.updateUserInfo(userNickName).execute();
    }

    @Override
    public void updateUserGender(int gender) throws VideoGoNetSDKException {
        mPersonalApi.updateUserGender(gender).execute();
    }

    @Override
    public void modPassword(String oldPassword, String newPassword) throws VideoGoNetSDKException {
        // Both passwords go to the server as MD5 hashes, so the plain text is not part of the
        // request.
        mPersonalApi.modPassword(MD5Util.getMD5String(oldPassword), MD5Util.getMD5String(newPassword)).execute();
    }

    @Override
    public void updateUserBirth(String birth) throws VideoGoNetSDKException {
        mPersonalApi.updateUserBirth(birth).execute();
    }

    @Override
    public void changePhoneNumber(String phoneNumber, String areaCode, String validateCode, int opereat) throws VideoGoNetSDKException {
        // The server call comes first; if execute throws, the local phone number and cached user
        // are left untouched.
        mPersonalApi.changePhoneNumber(phoneNumber, areaCode, validateCode, opereat).execute();
        LocalInfo.getInstance().setUserPhone(phoneNumber);
        UserInfo userInfo = UserRepository.getUserInfo().local();
        // With no cached user, only LocalInfo gets the new number and nothing is saved to the
        // repository.
        if (userInfo != null) {
            userInfo.setPhone(phoneNumber);
            UserRepository.saveUserInfo(userInfo).local();
        }
    }

    @Override
    public void checkCode(String areaCode, String phoneNumber, String validateCode) throws VideoGoNetSDKException {
        mPersonalApi.checkCode(areaCode, phoneNumber, validateCode).execute();
    }

    @Override
    public UserTagInfo getUserTagInfo() throws VideoGoNetSDKException {
        UserTagInfoResp resp = mPersonalApi.getUserTagInfo().execute();
        // Only the completed tag info is handed back; the rest of the response is dropped here.
        return resp.getCompletedUserTagInfo();
    }
}
