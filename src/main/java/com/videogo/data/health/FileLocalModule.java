/*
 * Declares a Realm library module limited to MediaFileInfo, named by LOCAL_MODULE.
 */
package com.videogo.data.health;

import com.videogo.model.v3.health.MediaFileInfo;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {MediaFileInfo.class}, library = true)
public class FileLocalModule {
    public static final String LOCAL_MODULE = "file_module";
}
