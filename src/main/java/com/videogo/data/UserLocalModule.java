/*
 * Registers AutoUpgradeInfo and UserInfo as a library Realm module, and holds a constant module
 * name.
 */
package com.videogo.data;

import com.videogo.model.v3.user.AutoUpgradeInfo;
import com.videogo.model.v3.user.UserInfo;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {AutoUpgradeInfo.class, UserInfo.class}, library = true)
public class UserLocalModule {
    public static final String USER_LOCAL_MODULE = "user_moudle";
}
