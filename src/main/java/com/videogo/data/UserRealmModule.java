package com.videogo.data;

import com.videogo.model.v3.user.AutoUpgradeInfo;
import com.videogo.model.v3.user.UserInfo;

import io.realm.annotations.RealmModule;

/**
 * Schema of the older user store ("user_data"), which UserRealmDataSource still reads and clears:
 * the same classes as UserLocalModule.
 */
@RealmModule(classes = {AutoUpgradeInfo.class, UserInfo.class}, library = true)
public class UserRealmModule {
}
