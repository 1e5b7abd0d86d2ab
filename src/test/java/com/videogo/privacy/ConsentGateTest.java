package com.videogo.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.model.ContactInfo;
import com.pelrorex.device.view.contacts.SelectContactActivity;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.tencent.mmkv.MMKV;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.HealthDeviceNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The phone's own data stays closed until the user has agreed to the privacy policy: the contact
 * picker (through PrivacyResolver) finds no contact before the consent and the phone's contacts after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentGateTest {
    private Application app;

    /** The phone book: one contact with one number. */
    public static class PhoneBook extends ReadOnlyProviderStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Map<String, String> anna = Map.of(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, "1",
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Anna",
                    ContactsContract.CommonDataKinds.Phone.NUMBER, "139 0000 0001",
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, "Anna");
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = anna.get(projection[i]);
            }
            cursor.addRow(row);
            return cursor;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    /** The contacts that the picker, opened by its route, lists. */
    private List<String> contactsListed() throws InterruptedException {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(HealthDeviceNavigator.class).toSelectContactActivity();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, opened).setup().get();
        List<?> found = null;
        for (long end = System.nanoTime() + 30_000_000_000L; found == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            try {
                found = picker.contactList;
            } catch (RuntimeException notYet) {
                // the list is set once the query is done
            }
        }
        List<String> names = new ArrayList<>();
        for (Object entry : found) {
            if (entry instanceof ContactInfo) {
                names.add(((ContactInfo) entry).getName());
            }
        }
        top.finish();
        return names;
    }

    @Test
    public void theContactPickerFindsThePhonesContactsOnlyAfterTheConsent() throws Exception {
        GlobalVariable.PRIVACY_POLICY_AGREE.set(false);
        assertTrue(contactsListed().isEmpty());

        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        assertEquals(List.of("Anna"), contactsListed());
    }
}
