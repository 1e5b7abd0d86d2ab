package com.pelrorex.device.view.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The watch's frequent contacts: the page shows those the watch keeps, and writes the edited list back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsSettingActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    private WatchStandIn watch;

    /** The contacts page as the watch's Flutter page opens it; the watch keeps Mom and Dad and takes a new list. */
    private ContactsSettingActivity open(String address, String serial) throws Exception {
        program = SignedInProgram.start();
        watch = program.boundWatch(address, serial);
        byte[] kept = "[{\"n\":\"Mom\",\"p\":[\"13900001111\"]},{\"n\":\"Dad\",\"p\":\"13900002222\"}]".getBytes(StandardCharsets.UTF_8);
        watch.answers.put(0x1804, data -> {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            answer.write(WatchStandIn.payload(0x1804, 0, 0, 0, 0), 0, 6);
            answer.write(kept, 0, kept.length);
            return answer.toByteArray();
        });
        watch.answers.put(0x1805, data -> WatchStandIn.payload(0x1805, 0));
        program.linkWatch(watch);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.ContactSettingsPage\",\"page_params\":\"" + watch.serial + "\"}");
        assertEquals(ContactsSettingActivity.class.getName(), started.getComponent().getClassName());
        ContactsSettingActivity screen = Robolectric.buildActivity(ContactsSettingActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_frequent_contacts);
        SignedInProgram.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return screen;
    }

    @Test
    public void theWatchsContactsAreShownAndTheEditedListIsWrittenBack() throws Exception {
        ContactsSettingActivity screen = open("00:11:22:33:55:08", "WA1000785");

        RecyclerView list = screen.findViewById(R.id.rv_frequent_contacts);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Mom", ((TextView) list.getChildAt(0).findViewById(R.id.info_name)).getText().toString());
        assertEquals("13900002222", ((TextView) list.getChildAt(1).findViewById(R.id.info_phone_number)).getText().toString());

        list.getChildAt(1).findViewById(R.id.iv_delete_view).performClick();
        // the save dialog's "save"
        screen.checkDeviceThenSend();
        SignedInProgram.await(() -> !watch.receivedWith(0x1805).isEmpty());
        String written = new String(watch.receivedWith(0x1805).get(0), StandardCharsets.UTF_8);
        assertTrue(written.contains("Mom"));
        assertTrue(written.contains("13900001111"));
        assertFalse(written.contains("Dad"));
    }

    /** The phone's contacts: Zoe. */
    public static class PhoneContacts extends ReadOnlyProviderStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {"7", "Zoe", "139 0000 3333", "Zoe"});
            return rows;
        }
    }

    /** The picker shows the watch's contacts as picked beside the phone's; one unpicked and one picked, the watch gets the new list. */
    @Test
    public void contactsPickedFromThePhoneReplaceTheUnpickedOnTheWatch() throws Exception {
        ContactsSettingActivity screen = open("00:11:22:33:55:36", "WA1000936");
        shadowOf(program.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);

        screen.findViewById(R.id.cl_add_frequent_contact).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, pick).setup().get();
        RecyclerView contacts = picker.findViewById(R.id.rv_contact);
        SignedInProgram.await(() -> contacts.getAdapter().getItemCount() == 7);
        contacts.measure(0, 0);
        contacts.layout(0, 0, 1000, 4000);
        assertTrue(row(contacts, "Mom").<CheckBox>findViewById(R.id.cb_select_contact).isChecked());
        assertFalse(row(contacts, "Zoe").<CheckBox>findViewById(R.id.cb_select_contact).isChecked());
        row(contacts, "Mom").performClick();
        row(contacts, "Zoe").performClick();
        ArrayList<View> save = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(save, picker.getString(R.string.common_btn_save), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        screen.checkDeviceThenSend();
        SignedInProgram.await(() -> !watch.receivedWith(0x1805).isEmpty());
        String written = new String(watch.receivedWith(0x1805).get(0), StandardCharsets.UTF_8);
        assertTrue(written, written.contains("Dad") && written.contains("Zoe") && written.contains("13900003333"));
        assertFalse(written, written.contains("Mom"));
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.info_name);
            if (shown != null && name.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
