package com.pelrorex.flutter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Test stand-in base for a system content provider (the media store, the contacts, a drive's
 * documents) that the app only reads: a test's subclass answers the queries; nothing is written.
 */
public abstract class ReadOnlyProviderStandIn extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
