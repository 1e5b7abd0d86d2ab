/*
 * Local, Realm-backed side of the personal-info data source. It gives the base DbDataSource a
 * Realm session. Every PersonalDataSource operation here carries @Unimplemented and has an empty
 * body, so calls routed here change nothing.
 */
package com.videogo.personalinfo.http.data.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.http.bean.UserTagInfo;
import com.videogo.personalinfo.http.data.PersonalDataSource;

public class PersonalRealmDataSource extends DbDataSource implements PersonalDataSource {
    public PersonalRealmDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public DbSession newSession() {
        // Each call opens a new RealmSession on the database name that RealmManager returns for
        // the false flag.
        return new RealmSession(RealmManager.getRealmName(false));
    }

    @Unimplemented
    @Override
    public void updateUserInfo(String userNickName) throws VideoGoNetSDKException {

    }

    @Unimplemented
    @Override
    public void updateUserGender(int gender) throws VideoGoNetSDKException {

    }

    @Unimplemented
    @Override
    public void modPassword(String oldPassword, String newPassword) throws VideoGoNetSDKException {

    }

    @Unimplemented
    @Override
    public void updateUserBirth(String birth) throws VideoGoNetSDKException {

    }

    @Unimplemented
    @Override
    public void changePhoneNumber(String phoneNumber, String areaCode, String validateCode, int opereat) throws VideoGoNetSDKException {

    }

    @Unimplemented
    @Override
    public void checkCode(String areaCode, String phoneNumber, String validateCode) throws VideoGoNetSDKException {

    }

    @Unimplemented
    @Override
    public UserTagInfo getUserTagInfo() throws VideoGoNetSDKException {
        // Callers that reach this source get null rather than tag data, so they must handle a null
        // result.
        return null;
    }
}
