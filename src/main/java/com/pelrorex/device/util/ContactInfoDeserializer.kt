package com.pelrorex.device.util

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.pelrorex.device.model.ContactInfo
import java.lang.reflect.Type

/**
 * Reads a frequent contact as the watch keeps it: the short keys that contactsToJson writes, "n"
 * for the name and "p" for the numbers (an array, or one number as a string). A contact the watch
 * keeps is one the user picked, so it comes checked, as the picker's own picks do.
 */
class ContactInfoDeserializer : JsonDeserializer<ContactInfo> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): ContactInfo {
        if (!json.isJsonObject) {
            throw JsonParseException("a contact is not an object: $json")
        }
        val obj = json.asJsonObject
        val name = obj.get("n")?.takeUnless { it.isJsonNull }?.asString ?: ""
        val numbers = JsonArray()
        val phone = obj.get("p")
        when {
            phone == null || phone.isJsonNull -> {}
            phone.isJsonArray -> numbers.addAll(phone.asJsonArray)
            else -> numbers.add(phone.asString)
        }
        return ContactInfo(name, numbers, true)
    }
}
