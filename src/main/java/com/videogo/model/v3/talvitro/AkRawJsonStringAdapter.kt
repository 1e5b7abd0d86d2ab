/*
 * Gson adapter for nullable String fields whose JSON value may be a scalar, an object or an array.
 */
package com.videogo.model.v3.talvitro

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** JSON字符串序列化适配器，序列化时原样输出，反序列化时如果字段是数组或对象则原样输出json，否则为普通值转字符串 */
class AkRawJsonStringAdapter : TypeAdapter<String?>() {
    override fun write(out: JsonWriter, value: String?) {
        // Null becomes JSON null, and any text, even JSON text, is written as a quoted string.
        out.value(value)
    }

    override fun read(reader: JsonReader): String? {
        return when (reader.peek()) {
            JsonToken.NULL -> { reader.nextNull(); null }
            // The nested value is re-serialized by Gson, so whitespace from the source is not
            // kept.
            JsonToken.BEGIN_OBJECT, JsonToken.BEGIN_ARRAY -> JsonParser.parseReader(reader).toString()
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            else -> reader.nextString()
        }
    }
}
