package com.videogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.videogo.security.SecuritySpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.crypto.CipherOutputStream;

/** The app's settings are kept in their store, a user's own encrypted with that user's key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalVariableTest {

    @Test
    public void aUsersSettingIsStoredEncryptedAndReadOnlyForThatUser() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GlobalVariable.USER_ID.set("u1");

        GlobalVariable.FIRST_PROTECT_CLICK.set(true);

        String stored = GlobalVariable.getSharedPreferences(app).decodeString("51", null);
        assertNotNull(stored);
        assertNotEquals("true", stored);
        assertTrue(GlobalVariable.FIRST_PROTECT_CLICK.get(true));
        assertEquals("u1", GlobalVariable.USER_ID.get(true));
        GlobalVariable.USER_ID.set("u2");
        assertFalse(GlobalVariable.FIRST_PROTECT_CLICK.get(true));
    }

    @Test
    public void aUsersSettingWrittenOnAnOlderAndroidReadsBack() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GlobalVariable.APP_UUID.set("app-1");
        GlobalVariable.USER_ID.set("u1");
        // "true" as Android before P stored it: the key from a SHA1PRNG seeded with the user's seed
        GlobalVariable.getSharedPreferences(app).encode("51", "3A7CBCB770F1A27543C9AAB8326C9C63");

        assertTrue(GlobalVariable.FIRST_PROTECT_CLICK.get(true));
    }

    @Test
    public void numbersKeptInAnOldSpaceFileReadBackAfterTheMove() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        SecuritySpace space = SecuritySpace.getInstance(app, "settings_of_old");
        File file = new File(app.getFilesDir(), "sspace/settings_of_old");
        file.getParentFile().mkdirs();
        try (OutputStream out = new CipherOutputStream(new FileOutputStream(file), space.createCipher(true))) {
            out.write("{\"count\":7,\"since\":1700000000000}".getBytes());
        }

        assertEquals(7, space.getInt("count", -1));
        assertEquals(1700000000000L, space.getLong("since", -1));
        assertFalse(file.exists());
    }
}
