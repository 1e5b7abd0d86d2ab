/*
 * Orders map entries by their string key, with null keys sorting before any non-null key.
 */
package com.pelrorex.flutter.plugins.editor

import java.util.Comparator

/** 按 key 排序的 Comparator。 */
internal class SortedByKeyComparator<T> : Comparator<Map.Entry<String?, T>> {
    override fun compare(o: Map.Entry<String?, T>, o1: Map.Entry<String?, T>): Int =
        compareValues(o.key, o1.key)
}
