/*
 * Limits a Realm schema to UserProfileInfo and supplies the key its file name derives from.
 */
package com.videogo.data.talvitro;

import com.videogo.http.bean.v3.talvitro.UserProfileInfo;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, classes = {UserProfileInfo.class})
class UserProfileLocalModule {
    public static final String LOCAL_MODULE = "user_profile_module";

    public UserProfileLocalModule() {}
}
