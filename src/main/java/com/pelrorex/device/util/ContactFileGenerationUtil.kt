/*
 * Builds a JSON index of device contacts and caches it in a UTF-8 file, then reports the file's
 * path together with a contact count. buildContactJson reads contacts in sort-key order, fetches
 * each contact's numbers through getPhoneNumbers, and groups them under index letters from
 * getSortIndexLetter. writeContactListFile writes that string only when it differs from the file's
 * current text. The shared contactCount field is set as a side effect of buildContactJson, so
 * getContactFileInfo can read it only after the file write has run the build.
 */
package com.pelrorex.device.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pelrorex.device.model.ContactsFileInfo
import com.videogo.privacy.PrivacyResolver
import com.videogo.util.FilePathUtil
import com.videogo.util.PinyinUtil
import java.io.File
import java.io.OutputStreamWriter

object ContactFileGenerationUtil {
    /**
     * Written only by buildContactJson. It holds the contacts cursor's row count capped at 1000,
     * so it also counts rows that are later skipped for null columns. It keeps its previous value
     * when the query returns no cursor.
     */
    @JvmField
    var contactCount: Short = 0

    @SuppressLint("Range")
    private fun getPhoneNumbers(context: Context, contactId: String): JsonArray {
        val phoneArray = JsonArray()
        val contentResolver = context.applicationContext.contentResolver
        // Runs one Phone query per contact, so building the whole index costs one extra query for
        // each contact kept; a missing cursor yields an empty array.
        val phoneCursor = PrivacyResolver.query(
            contentResolver,
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =? ",
            arrayOf(contactId),
            null
        )
        phoneCursor?.use {
            while (phoneCursor.moveToNext()) {
                val phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                // Each number is stored with all spaces removed, so "555 0100" becomes "5550100".
                phoneArray.add(removeSpaces(phoneNumber))
            }
        }

        return phoneArray
    }

    /**
     * 写入json文件
     */
    fun writeContactListFile(context: Context): File {
        val contactFilePath = FilePathUtil.getPathContactInfo("contactList.txt")
        val jsonString = buildContactJson(context)
        val contactFile = File(contactFilePath)
        // An unchanged file is returned without rewriting, so a repeated call costs a read but no
        // write.
        if (contactFile.exists()) {
            //文件已存在，比较内容
            if (jsonString == contactFile.readText()) {
                //内容相同
                return contactFile
            }
        } else {
            // createNewFile throws IOException when the parent directory does not exist.
            contactFile.createNewFile()
        }
        //覆盖
        OutputStreamWriter(contactFile.outputStream(), "UTF-8").use { outputStreamWriter ->
            outputStreamWriter.write(jsonString)
            outputStreamWriter.flush() // Flush the output stream to make sure the data is written to the file
        }
        return contactFile
    }

    fun buildContactJson(context: Context): String {
        val projection =
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.SORT_KEY_PRIMARY)
        // Holds the current index letter during the loop and is reused for the returned JSON. It
        // stays empty, and an empty string is returned, when the query yields no cursor; a cursor
        // with no usable rows gives "{}".
        var jsonIndex = ""
        val contentResolver = context.applicationContext.contentResolver
        val cursor = PrivacyResolver.query(
            contentResolver,
            ContactsContract.Contacts.CONTENT_URI,
            projection,
            null,
            null,
            ContactsContract.Contacts.SORT_KEY_PRIMARY + " ASC"
        )
        cursor?.use { cursor1 ->
            contactCount = if (cursor1.count > 1000) 1000 else cursor1.count.toShort()
            val contactIdIndex = cursor1.getColumnIndex(ContactsContract.Contacts._ID)
            val displayNameIndex = cursor1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            val sortKeyIndex = cursor1.getColumnIndex(ContactsContract.Contacts.SORT_KEY_PRIMARY)
            var jsonArray = JsonArray()
            var jsonobject = JsonObject()
            var count = 0
            // The count check runs after moveToNext, and count also grows for rows skipped below,
            // so at most the first 1000 rows are examined whatever their content.
            while (cursor1.moveToNext() && count < 1000) {
                count++
                if (cursor1.getString(contactIdIndex) != null && cursor1.getString(displayNameIndex) != null && cursor1.getString(sortKeyIndex) != null) {
                    val contactID = cursor1.getString(contactIdIndex)
                    val contactName = cursor1.getString(displayNameIndex)
                    val sortKey = cursor1.getString(sortKeyIndex)
                    val contact = JsonObject()
                    contact.addProperty("n", contactName)
                    contact.add("p", getPhoneNumbers(context, contactID))
                    // Rows arrive ordered by SORT_KEY, so contacts sharing an index letter are
                    // adjacent. A change of letter resumes the array already stored under that
                    // letter, or starts a fresh one. For example, sort keys
                    // "an", "bo", "bu" give {"A":[1 item],"B":[2 items]}.
                    if (jsonIndex.isEmpty()) {
                        // The first kept contact goes into the empty array created before the
                        // loop, so no lookup is needed.
                        jsonIndex = getSortIndexLetter(sortKey)
                    } else if (jsonIndex != getSortIndexLetter(sortKey)) {
                        jsonIndex = getSortIndexLetter(sortKey)
                        jsonArray = jsonobject.getAsJsonArray(jsonIndex) ?: JsonArray()
                    }
                    jsonArray.add(contact)
                    // Re-adding the same array under its letter only replaces the member with the
                    // same reference. Gson keeps keys in first-insertion order, so letters appear
                    // in the order they are first met.
                    jsonobject.add(getSortIndexLetter(sortKey), jsonArray)
                }
            }
            // The finished object replaces the letter held in jsonIndex, so the variable now
            // carries the method's result.
            jsonIndex = jsonobject.toString()
        }
        return jsonIndex
    }

    fun getSortIndexLetter(sortKey: String): String {
        // '#' is passed as the second argument. A returned '#' is kept as is and any other
        // character is upper-cased, so 'b' and 'B' share one key.
        val char = PinyinUtil.firstLetterAToZ(sortKey, '#')
        return if (char == '#')
            char.toString()
        else
            char.toString().uppercase()
    }

    /**
     * 过滤空格
     */
    fun removeSpaces(phoneNumber: String): String {
        return phoneNumber.replace(" ", "")
    }

    /**
     * 获取生成后的联系人中转文件信息
     */
    fun getContactFileInfo(context: Context): ContactsFileInfo {
        // This must run before contactCount is read, because the write calls buildContactJson,
        // which sets the count.
        val file = writeContactListFile(context)
        return ContactsFileInfo(file.absolutePath, contactCount.toShort())
    }

}
