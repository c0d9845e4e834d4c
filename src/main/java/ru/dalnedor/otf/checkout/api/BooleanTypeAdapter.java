/*
 * Gson adapter that turns a JSON boolean, number or string into a Boolean. It peeks at the next
 * token and consumes exactly one value of that kind, and JSON null becomes a Java null. Writing
 * emits a plain JSON boolean, or null when the value is null.
 */
package ru.dalnedor.otf.checkout.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Reads booleans that may also arrive as numbers or as "1"/"true" strings.
 */
public final class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader jsonReader) throws IOException {
        Boolean res;
        Intrinsics.checkNotNull(jsonReader);
        JsonToken token = jsonReader.peek();

        if (null == token) {
            throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token + "----" + jsonReader.nextString());
        } else switch (token) {
            case STRING:
                String value = jsonReader.nextString();
                // The comparison ignores case, so "1", "true" and "TRUE" all give true. Every
                // other string, such as "0", "yes" or "", gives false.
                res = StringsKt.equals(value, "1", true);
                if (!res) {
                    res = StringsKt.equals(value, "true", true);
                }
                return res;
            case NUMBER:
                // Any non-zero integer is true, for example 2 or -1, and only 0 is false. A
                // fractional literal such as 1.5 makes nextInt throw instead of being read.
                return jsonReader.nextInt() != 0;
            case BOOLEAN:
                return jsonReader.nextBoolean();
            case NULL:
                jsonReader.nextNull();
                return null;
        }

        // Arrays, objects and any other token fall out of the switch and reach this line.
        throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token + "----" + jsonReader.nextString());
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        Intrinsics.checkNotNull(out);
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

}
