/*
 * Gson adapter that reads a JSON page count of any scalar type as a string or null, and writes
 * strings back unchanged. String input goes through normalizePageCountString.
 */
package com.fentalix.generation.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class PageCountStringTypeAdapter : TypeAdapter<String?>() {
    override fun write(out: JsonWriter, value: String?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

    override fun read(reader: JsonReader): String? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }

            JsonToken.STRING -> normalizePageCountString(reader.nextString())
            // Whole numbers drop the decimal part, so 12.0 becomes "12", while 12.5 stays "12.5".
            JsonToken.NUMBER -> reader.nextDouble().let { number ->
                if (number % 1.0 == 0.0) number.toLong().toString() else number.toString()
            }

            JsonToken.BOOLEAN -> if (reader.nextBoolean()) "1" else "0"
            else -> {
                // Other tokens, such as arrays or objects, are skipped so the reader moves past
                // them, and they yield null.
                reader.skipValue()
                null
            }
        }
    }
}
