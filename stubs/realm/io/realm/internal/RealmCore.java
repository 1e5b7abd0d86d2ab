package io.realm.internal;

import android.content.Context;

/**
 * Stand-in for Realm's RealmCore, whose loadLibrary loads Realm's native core: that library is
 * built for Android's bionic and can't load on the JVM. Nothing native is used here (the
 * stand-ins in stubs/realm store through SQLite), so there is nothing to load.
 */
public class RealmCore {

    public static synchronized void loadLibrary(Context context) {
    }
}
