package io.realm.internal;

import java.io.File;

/**
 * Stand-in for Realm's OsSharedRealm, the handle of a Realm opened by the native core, which
 * can't load on the JVM. No native Realm is ever opened here, so no instance exists; the class
 * keeps what Realm.init calls and what the generated proxies compile against.
 */
public final class OsSharedRealm {

    private OsSharedRealm() {
    }

    /** The folder for Realm's temporary files. */
    public static void initialize(File tempDirectory) {
        tempDirectory.mkdirs();
    }

    public VersionID getVersionID() {
        throw new UnsupportedOperationException("Realm's native core is not loaded");
    }

    /** The version of a Realm's data. */
    public static final class VersionID {
    }
}
