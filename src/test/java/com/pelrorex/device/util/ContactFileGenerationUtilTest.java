package com.pelrorex.device.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.tencent.mmkv.MMKV;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The phone book that goes to the watch: the phone's contacts, grouped by their index letter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactFileGenerationUtilTest {

    /** The phone's contacts, in the order of their sort keys, with their numbers. */
    public static class PhoneContacts extends ReadOnlyProviderStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(projection);
                contacts.addRow(new Object[]{"0", "110", "110"});
                contacts.addRow(new Object[]{"1", "Ann", "ann"});
                contacts.addRow(new Object[]{"2", "Bob", "bob"});
                contacts.addRow(new Object[]{"3", "Bud", "bud"});
                contacts.addRow(new Object[]{"4", null, "nobody"});
                contacts.addRow(new Object[]{"5", "张伟", "张伟"});
                // a key outside A to Z after the letters joins the '#' contacts before them
                contacts.addRow(new Object[]{"6", "Ωmega", "ωmega"});
                return contacts;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            if ("1".equals(args[0])) {
                phones.addRow(new Object[]{"138 0000 1111"});
                phones.addRow(new Object[]{"021 5555"});
            } else {
                phones.addRow(new Object[]{"1" + args[0]});
            }
            return phones;
        }
    }

    @Before
    public void setUp() {
        // as HealthApplication does before the settings are read
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LocalInfo.init(RuntimeEnvironment.getApplication(), LocalInfo.MAIN_PROCESS);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void groupsContactsByIndexLetterWithTheirNumbers() {
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);

        String json = ContactFileGenerationUtil.INSTANCE.buildContactJson(RuntimeEnvironment.getApplication());

        assertEquals("{\"#\":[{\"n\":\"110\",\"p\":[\"10\"]},{\"n\":\"Ωmega\",\"p\":[\"16\"]}],"
                + "\"A\":[{\"n\":\"Ann\",\"p\":[\"13800001111\",\"0215555\"]}],"
                + "\"B\":[{\"n\":\"Bob\",\"p\":[\"12\"]},{\"n\":\"Bud\",\"p\":[\"13\"]}],"
                + "\"Z\":[{\"n\":\"张伟\",\"p\":[\"15\"]}]}", json);
        assertEquals(7, ContactFileGenerationUtil.contactCount);
    }

    @Test
    public void readsNoContactsBeforeThePrivacyConsent() {
        GlobalVariable.PRIVACY_POLICY_AGREE.set(false);

        assertEquals("", ContactFileGenerationUtil.INSTANCE.buildContactJson(RuntimeEnvironment.getApplication()));
    }
}
