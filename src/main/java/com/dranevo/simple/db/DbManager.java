package com.dranevo.simple.db;

import android.content.Context;

/**
 * The local databases of the player's data framework: the app's ({@link com.oblatix.dranevo.db.DbManager}).
 */
public final class DbManager {

    private DbManager() {
    }

    public static void init(Context context) {
        com.oblatix.dranevo.db.DbManager.init(context);
    }
}
