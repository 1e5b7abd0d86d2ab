/*
 * Reads and writes the device address book through the contacts provider, either directly or by
 * handing an intent to the system contacts app. Direct writes and queries go through
 * PrivacyResolver with the caller's content resolver, while addNewContact, editContact and
 * saveExistContact only start activities and never see the outcome. savePhone ties the parts
 * together: it looks the number up through the phone filter URI and calls insertContact only when
 * no existing entry is reported. The query helpers walk every raw contact and then that contact's
 * data rows, so their cost grows with the size of the address book; their failures are printed and
 * yield a partial list or false instead of an exception.
 */
package com.videogo.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.videogo.privacy.PrivacyResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录相关操作
 */
public class ContactsUtils {
    private static final String TAG = "ContactsUtils";

    /**
     * 添加联系人
     */
    public static void insertContact(Context ctx, String name, String phone) {
        // A blank name falls back to the phone number, so insertContact(ctx, "", "12345") stores
        // "12345" as the given name.
        String contactName = name;
        if (TextUtils.isEmpty(contactName)) {
            contactName = phone;
        }
        ContentValues cv = new ContentValues();
        // 插入空值，为获取contactId作准备
        Uri uri = PrivacyResolver.insert(ctx.getContentResolver(), ContactsContract.RawContacts.CONTENT_URI, cv);
        // parseId reads the numeric last segment of the returned row URI; both data rows below
        // need this raw contact id, which is why the empty raw contact insert has to happen first.
        long contactsId = ContentUris.parseId(uri);
        // The same ContentValues is reused for all three inserts, so it is cleared before each new
        // row to keep one row's columns out of the next.
        cv.clear();
        // 向联系人的ContactsContract.Data.CONTENT_URI表添加值
        cv.put(ContactsContract.Data.RAW_CONTACT_ID, contactsId);
        // Each data row is typed by its MIME item type; the provider stores the name and phone
        // rows in the same data table and tells them apart by this column.
        cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        cv.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contactName);
        PrivacyResolver.insert(ctx.getContentResolver(), ContactsContract.Data.CONTENT_URI, cv);

        cv.clear();
        // 向Data的CONTENT_URI表添加电话号码的值
        cv.put(ContactsContract.Data.RAW_CONTACT_ID, contactsId);
        cv.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        // The number is always filed as a mobile number.
        cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        PrivacyResolver.insert(ctx.getContentResolver(), ContactsContract.Data.CONTENT_URI, cv);
    }

    /**
     * Opens the system insert screen prefilled with the name and number, so the user confirms or
     * edits before anything is saved; unlike insertContact it does not fall back to the number
     * when the name is empty. A non-activity context would need FLAG_ACTIVITY_NEW_TASK, which is
     * not added here.
     */
    public static void addNewContact(Context ctx, String name, String phone) {
        Intent addContactIntent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        addContactIntent.setType("vnd.android.cursor.dir/person");
        addContactIntent.setType("vnd.android.cursor.dir/contact");
        addContactIntent.setType("vnd.android.cursor.dir/raw_contact");
        addContactIntent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        ctx.startActivity(addContactIntent);
    }

    public static void deleteContact(Context context, int id) {
        // Builds the aggregate contact URI from id and deletes through the resolver directly
        // rather than through PrivacyResolver; deleting an aggregate contact also removes its raw
        // contacts.
        Uri deleteUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        // getLookupUri resolves the lookup-key URI for this contact id; the delete runs only when
        // the result is not the shared Uri.EMPTY instance.
        Uri uri = ContactsContract.Contacts.getLookupUri(context.getContentResolver(), deleteUri);
        if (uri != Uri.EMPTY) {
            int result = context.getContentResolver().delete(deleteUri, null, null);

            // The deleted row count is only logged; callers get no result back.
            LogUtil.d(TAG, "deleteContact:" + result);
        }
    }

    /**
     * 编辑联系人
     */
    public static void editContact(Context ctx, int id) {
        // The editor is opened on the contact-id URI built from id, and the app is not told
        // whether the user saved.
        Uri lookupUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        Intent intent = new Intent(Intent.ACTION_EDIT, lookupUri);
        ctx.startActivity(intent);

    }

    /**
     * 返回所有联系人 list
     */
    public static List<HashMap<String, String>> getAllContactInfo(Context ctx) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
            Uri dataUri = Uri.parse("content://com.android.contacts/data");
            // First pass lists every raw contact id with no selection; each id then gets its own
            // data query, one provider round trip per contact.
            cursor = PrivacyResolver.query(resolver, uri, new String[]{"_id"},
                    null, null, null);
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(0);
                if (!TextUtils.isEmpty(contactId)) {
                    Cursor dataCursor = null;
                    try {
                        dataCursor = PrivacyResolver.query(resolver, dataUri, new String[]{"data1",
                                        "mimetype"}, "raw_contact_id=?", new String[]{contactId},
                                null);
                        HashMap<String, String> map = new HashMap<>();
                        while (dataCursor.moveToNext()) {
                            String data = dataCursor.getString(0);
                            String mimetype = dataCursor.getString(1);
                            // phone_v2 and name are the item types of Phone and StructuredName
                            // rows, whose data1 holds the number and the display name. A later row
                            // of the same kind overwrites an earlier one, so a contact with two
                            // numbers keeps only the one the cursor returns last.
                            if (mimetype.equals("vnd.android.cursor.item/phone_v2")) {
                                map.put("phone", data);
                            } else if (mimetype.equals("vnd.android.cursor.item/name")) {
                                map.put("name", data);
                            }
                        }
                        // The map is added even when empty, for example for a raw contact that
                        // only has an email row.
                        list.add(map);
                    } catch (Exception e) {
                        // A failure on one contact skips only that contact; the outer loop goes on
                        // with the next id.
                        e.printStackTrace();
                    } finally {
                        if (dataCursor != null) {
                            dataCursor.close();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // A failure of the outer query or cursor returns whatever maps were collected so far,
            // possibly none.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 判断联系人姓名是否存在
     */
    public static boolean isNameExist(Context ctx, String name) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = ctx.getContentResolver();
            Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
            Uri dataUri = Uri.parse("content://com.android.contacts/data");
            cursor = PrivacyResolver.query(resolver, uri, new String[]{"_id"},
                    null, null, null);
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(0);
                if (!TextUtils.isEmpty(contactId)) {
                    Cursor dataCursor = null;
                    try {
                        dataCursor = PrivacyResolver.query(resolver, dataUri, new String[]{"data1",
                                        "mimetype"}, "raw_contact_id=?", new String[]{contactId},
                                null);
                        HashMap<String, String> map = new HashMap<>();
                        // The scan stops at the first raw contact whose structured-name data1
                        // equals name exactly and case-sensitively; the finally blocks still close
                        // both cursors on that early return.
                        while (dataCursor.moveToNext()) {
                            String data = dataCursor.getString(0);
                            String mimetype = dataCursor.getString(1);
                            if (mimetype.equals("vnd.android.cursor.item/name")) {
                                // A null name throws here, which the inner catch handles per
                                // contact, so every contact is skipped and the method ends in
                                // false.
                                if (name.equals(data)) {
                                    return true;
                                }
                            }
                        }
                        list.add(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (dataCursor != null) {
                            dataCursor.close();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Also reached when the raw contact query fails, so an error reads as the name not
        // existing.
        return false;
    }

    /**
     * 判断是否存在相同的联系方式
     */
    public static boolean isPhoneExist(Context ctx, String phoneNum) {
        Cursor cursor = null;
        try {
            // Uri.encode keeps characters such as '+' or '#' in the number from being read as URI
            // syntax; the provider does the matching, and any returned row counts as a match.
            Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + Uri.encode(phoneNum));
            cursor = PrivacyResolver.query(ctx.getContentResolver(), uri, new String[]{"display_name"
            }, null, null, null);
            if (cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Errors, including a null cursor, end here as false.
        return false;
    }

    /**
     * 添加电话到已存在联系人列表
     */
    public static void saveExistContact(Context ctx, String name, String phoneNum) {
        // ACTION_INSERT_OR_EDIT lets the user pick an existing contact or create a new one in the
        // system app, which then gets phoneNum prefilled as a work number.
        Intent saveExistIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        saveExistIntent.setType("vnd.android.cursor.item/person");
        saveExistIntent.setType("vnd.android.cursor.item/contact");
        saveExistIntent.setType("vnd.android.cursor.item/raw_contact");
        saveExistIntent.setType("vnd.android.cursor.item/contact");
        saveExistIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNum);
        saveExistIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        ctx.startActivity(saveExistIntent);
    }

    /**
     * 保存手机号
     */
    public static void savePhone(Context ctx, String name, String phoneNum) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + Uri.encode(phoneNum));
            // has_phone_number is read from the first matching row; "0" or an empty value is
            // treated the same as finding no match.
            cursor = PrivacyResolver.query(ctx.getContentResolver(), uri, new String[]{"has_phone_number"
            }, null, null, null);
            // Outcomes: no matching row or a "0" or empty flag inserts a new contact through
            // insertContact; any other flag, for example "1", only shows the toast. A positive
            // count where moveToFirst still fails does nothing.
            if (cursor.getCount() > 0) {//判断联系人中是否有此号码
                if (cursor.moveToFirst()) {

                    String isExists = cursor.getString(0);
                    //0->表示此号码在联系人中不存在 1->表示此号码在联系人中已存在
                    if (!TextUtils.isEmpty(isExists)) {

                        if ("0".equals(isExists)) {
                            insertContact(ctx, name, phoneNum);
                        } else {
                            ToastUtils.showShort("该电话号码已存在!");
                        }
                    } else {
                        insertContact(ctx, name, phoneNum);
                    }
                }
            } else {
                insertContact(ctx, name, phoneNum);
            }
        } catch (Exception e) {
            // Errors from the lookup or from insertContact are printed and swallowed, so the
            // caller cannot tell whether a contact was written.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
