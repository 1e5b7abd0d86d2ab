/*
 * Reads and writes the user and auto-upgrade records in one realm while moving them out of
 * another. It extends UserRealmDataSource but swaps the session factory, and keeps a second plain
 * UserRealmDataSource as the older store; reads try the newer store first, and saves write there
 * before clearing the older copy.
 */
package com.videogo.data.user.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.UserLocalModule;
import com.videogo.data.db.RealmManager;
import com.videogo.model.v3.user.AutoUpgradeInfo;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.util.GlobalVariable;

public class UserLocalDataSource extends UserRealmDataSource {
    /**
     * Uses the parent's unmodified newSession, so it opens the realm named from "user_data".
     */
    public UserRealmDataSource mUserRealmDataSource;

    public UserLocalDataSource(BaseRepository repository) {
        super(repository);
        mUserRealmDataSource = new UserRealmDataSource(repository);
    }

    @Override
    public DbSession newSession() {
        // Named from "user_moudle" and scoped by the app UUID, unlike the parent's realm.
        return new RealmSession(RealmManager.getRealmName(false, "user_moudle"), new UserLocalModule(), GlobalVariable.APP_UUID.get());
    }

    @Override
    public AutoUpgradeInfo getAutoUpgradeInfo() {
        AutoUpgradeInfo autoUpgradeInfo = super.getAutoUpgradeInfo();
        //新库中没有时回退读取旧库中的值
        if(autoUpgradeInfo == null ){
            autoUpgradeInfo = mUserRealmDataSource.getAutoUpgradeInfo();
        }
        return autoUpgradeInfo;
    }

    @Override
    public void saveAutoUpgradeInfo(AutoUpgradeInfo autoUpgradeInfo) {
        // Writing the new copy first means that if either step throws, the record still exists in
        // at least one store.
        super.saveAutoUpgradeInfo(autoUpgradeInfo);
        //写入新库后删除旧库中的数据
        mUserRealmDataSource.deleteAutoUpgradeInfo(autoUpgradeInfo);
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        super.saveUserInfo(userInfo);
        //写入新库后删除旧库中的数据
        mUserRealmDataSource.deleteUserInfo(userInfo);
    }

    @Override
    public UserInfo getUserInfo() {
        UserInfo userInfo = super.getUserInfo();
        //新库中没有时回退读取旧库中的值
        if(userInfo == null ){
            userInfo = mUserRealmDataSource.getUserInfo();
        }
        return userInfo;
    }
}
