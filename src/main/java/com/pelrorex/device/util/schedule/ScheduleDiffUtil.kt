/*
 * Computes the difference between two schedule arrays whose elements are JSON objects keyed by a
 * yyyyMMdd date string, each mapping to an array of child objects. getDiffJsonArray flattens both
 * arrays into date-to-children maps, asks getChangedChildren whether each shared date's children
 * differ, and emits changed, deleted and added dates. sortJsonArray then orders that output by
 * parsing each element's first key through compareByDateKey.
 */
package com.pelrorex.device.util.schedule

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

object ScheduleDiffUtil {
    const val TAG = "ScheduleDiffUtil"

    /**
     * compare two json object by their first key, which is a date
     */
    private fun compareByDateKey(
        sdf: SimpleDateFormat,
        obj1: JSONObject,
        obj2: JSONObject
    ): Int {
        // Only the first key of each object is read, so each element is expected to hold a single
        // date key; an object with no keys makes next() throw.
        val date1: Date? = sdf.parse(obj1.keys().next())
        val date2: Date? = sdf.parse(obj2.keys().next())
        return date1?.compareTo(date2) ?: -1
    }

    /**
     * sort JSONArray by date key
     */
    @SuppressLint("SimpleDateFormat")
    private fun sortJsonArray(jsonArray: JSONArray): JSONArray {
        val sdf = SimpleDateFormat("yyyyMMdd")
        val sortedJsonArray = JSONArray()
        val list: MutableList<JSONObject> = ArrayList()
        val n = jsonArray.length()
        for (i in 0 until n) {
            val jsonObject = jsonArray.getJSONObject(i)
            list.add(jsonObject)
        }
        list.sortWith(Comparator { jsonObject1, jsonObject2 ->
            compareByDateKey(
                sdf,
                jsonObject1,
                jsonObject2
            )
        })
        for (i in list) {
            sortedJsonArray.put(i)
        }
        return sortedJsonArray
    }

    /**
     * get changed children
     *
     */
    fun getChangedChildren(originChildArray: JSONArray, newChildArray: JSONArray): JSONArray {
        val result = JSONArray()
        // A different child count reports the whole new array as changed without comparing any
        // elements.
        if (originChildArray.length() != newChildArray.length()) {
            return newChildArray
        }
        val n = originChildArray.length()
        for (i in 0 until n) {
            val originObj = originChildArray.getJSONObject(i)
            val newObj = newChildArray.getJSONObject(i)
            for (k in originObj.keys()) {
                // st and en are compared by string form, so an Integer 800 and a String "800"
                // count as equal; other keys use equals. Only keys of originObj are checked, and a
                // key missing from newObj makes get throw.
                if (k == "st" || k == "en") {
                    if (originObj.get(k).toString() != newObj.get(k).toString()) {
                        // A child can be added once per differing key; the shown caller only tests
                        // whether the result is empty.
                        result.put(newObj)
                    }
                } else {
                    if (originObj.get(k) != newObj.get(k)) {
                        result.put(newObj)
                    }
                }
            }
        }
        return result
    }

    /**
     * compare origin json array with new json array, return different value
     */
    fun getDiffJsonArray(originArray: JSONArray, newArray: JSONArray): JSONArray {
        // With no origin data, the new array is returned as is, without sorting.
        if (originArray.length() == 0) {
            return newArray
        }

        /**
         * key is date
         */
        var result: JSONArray = JSONArray()
        val originMap: MutableMap<String, JSONArray> = LinkedHashMap()
        val newMap: MutableMap<String, JSONArray> = LinkedHashMap()
        val originArrayLen = originArray.length()
        for (i in 0 until originArrayLen) {
            val originItem = originArray.getJSONObject(i)
            for (kOrigin in originItem.keys()) {
                // A date repeated in a later element overwrites the earlier children array.
                originMap[kOrigin] = originItem.getJSONArray(kOrigin)
            }
        }
        val newArrayLen = newArray.length()
        for (i in 0 until newArrayLen) {
            val newItem = newArray.getJSONObject(i)
            for (kNew in newItem.keys()) {
                newMap[kNew] = newItem.getJSONArray(kNew)
            }
        }

        // put changed date items to result
        for ((key, value) in originMap) {
            if (newMap.containsKey(key)) {
                val changedChildren: JSONArray = getChangedChildren(value, newMap[key]!!)
                if (changedChildren.length() != 0) {
                    // The whole new children array for the date is emitted, not only the changed
                    // children.
                    result.put(JSONObject().put(key, newMap[key]))
                }
            } else {
                // deleted date item
                result.put(JSONObject().put(key, JSONArray()))
            }
        }

        // patch added items
        for ((key, value) in newMap) {
            if (!originMap.containsKey(key)) {
                result.put(JSONObject().put(key, value))
            }
        }

        // Results are collected in origin order, then added dates, so sorting puts them in date
        // order.
        result = sortJsonArray(result)
        return result
    }
}
