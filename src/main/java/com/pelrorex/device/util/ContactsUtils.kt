/*
 * Loads phone contacts from the device and arranges them for an indexed list. getPhoneContacts
 * folds the one-row-per-number results into one ContactInfo per contact ID.
 * getContactsAndIndexList merges these with contacts the caller already holds, removes duplicates
 * and sorts them. groupByIndexLetter then flattens the result into header letters followed by
 * their contacts, and returns a separate list of the letters.
 */
package com.pelrorex.device.util

import android.content.Context
import android.provider.ContactsContract
import com.google.gson.JsonArray
import com.pelrorex.device.model.ContactInfo
import com.videogo.privacy.PrivacyResolver
import com.videogo.util.LogUtil
import com.videogo.util.PinyinUtil

object ContactsUtils {

    private const val TAG = "ContactsUtils"

    /**
     * 获取联系人列表
     */
    fun getPhoneContacts(context: Context): MutableList<ContactInfo> {
        // Keyed by contact ID. LinkedHashMap keeps the order in which each contact's first row
        // arrived, which is the query's sort-key order.
        val contactList = LinkedHashMap<String, ContactInfo>()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        )

        val contentResolver = context.applicationContext.contentResolver
        val cursor = PrivacyResolver.query(
            contentResolver,
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null,
            null,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " ASC"
        )

        cursor?.use {
            val contactIdIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val displayNameIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val phoneNumberIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

            // The Phone table gives one row per number, so a contact with two numbers appears
            // twice. For example, rows (7, "Ann", "555 01") and (7, "Ann", "555 02") end as one
            // entry "Ann" with ["55501", "55502"].
            while (it.moveToNext()) {
                val contactId = it.getString(contactIdIndex)
                var displayName = it.getString(displayNameIndex)
                val phoneNumber = it.getString(phoneNumberIndex)
                // Rows with a null field or a blank number are dropped. A blank name is replaced
                // by the cleaned number, so the entry still shows some text.
                if (contactId == null || displayName == null || phoneNumber == null) {
                    continue
                }
                if (phoneNumber.isBlank()) {
                    LogUtil.w(TAG, "number is blank")
                    continue
                } else {
                    val formatNumber = removeSpaces(phoneNumber)
                    if (displayName.isBlank()) {
                        LogUtil.w(TAG, "displayName is blank")
                        displayName = formatNumber
                    }
                    if (contactList.containsKey(contactId)) {
                        contactList[contactId]?.phoneNumber?.add(formatNumber)
                        continue
                    }
                    val phoneNumberArray = JsonArray()
                    phoneNumberArray.add(formatNumber)
                    contactList[contactId] = ContactInfo(displayName, phoneNumberArray)
                }
            }
        }
        return contactList.values.toMutableList()
    }

    /**
     * 联系人分组
     */
    fun groupByIndexLetter(
        contacts: List<ContactInfo>
    ): Pair<List<Any>, ArrayList<String>> {
        val groupedContacts = mutableMapOf<String, MutableList<ContactInfo>>()
        contacts.forEach {
            // Contacts are bucketed by the upper-cased character returned for the name, with '#'
            // passed as the second argument.
            val letter = PinyinUtil.firstLetterAToZ(it.name, '#').uppercaseChar().toString()
            if (groupedContacts.containsKey(letter)) {
                groupedContacts[letter]?.add(it)
            } else {
                groupedContacts[letter] = mutableListOf(it)
            }
        }
        val result = mutableListOf<Any>()
        val indexList = arrayListOf<String>()
        // toSortedMap orders keys by String comparison, so "#" comes before "A", and each letter's
        // contacts keep their input order. For example, Ann, Bea and Bob give result ["A", Ann,
        // "B", Bea, Bob] and index ["A", "B"].
        groupedContacts.toSortedMap().forEach { (letter, contact) ->
            indexList.add(letter)
            result.add(letter)
            result.addAll(contact)
        }
        return Pair(result, indexList)
    }

    fun removeSpaces(phoneNumber: String): String {
        return phoneNumber.replace(" ", "")
    }

    /**
     * 获取通讯录列表
     */
    fun getContactsAndIndexList(
        context: Context,
        existContacts: ArrayList<ContactInfo>
    ): Pair<List<Any>, ArrayList<String>> {
        val total = mutableListOf<ContactInfo>()
        total.addAll(existContacts)
        total.addAll(getPhoneContacts(context))
        //去重
        val contacts = total.toSet().toMutableList()
        //排序
        val sortedArrayList = ContactInfo.sortByPinyin(contacts)
        //分组
        return groupByIndexLetter(sortedArrayList)
    }
}
