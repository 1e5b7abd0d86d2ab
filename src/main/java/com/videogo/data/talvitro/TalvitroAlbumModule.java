/*
 * Defines a Realm library module holding only OperateRecordInfo and LocalCollectInfo. LOCAL_MODULE
 * is the name from which AlbumCollectLocalDataSource derives its Realm name.
 */
package com.videogo.data.talvitro;

import com.videogo.model.v3.talvitro.LocalCollectInfo;
import com.videogo.model.v3.talvitro.OperateRecordInfo;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {OperateRecordInfo.class, LocalCollectInfo.class}, library = true)
class TalvitroAlbumModule {

    public static final String LOCAL_MODULE = "talvitro_album_module";

    public TalvitroAlbumModule() {}
}
