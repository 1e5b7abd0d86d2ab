package com.cydalin.data.db;

import androidx.annotation.NonNull;

import com.cydalin.common.GlobalHolder;
import com.cydalin.param.model.PlayAccountInfo;

/**
 * The per-account store of the player layer's data (the stream tokens): one database file for each
 * account, named after the account's key, so that accounts never read each other's tokens.
 */
public final class UserEncryptDbComponent {

    private static final String MODULE = "player_encrypt";

    private UserEncryptDbComponent() {
    }

    /** The name of the database file that holds the given account's data. */
    @NonNull
    public static String getDbComponent(PlayAccountInfo accountInfo) {
        String key = GlobalHolder.globalParam.getAccountKey(accountInfo);
        return (key.isEmpty() ? "oblatix" : key) + "." + MODULE + ".realm";
    }
}
