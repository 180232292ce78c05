// Stand-in for DataFixerUpper's JsonOps: the JSON format for codecs, over Gson.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Converts only between Gson elements and the stub's plain tree, unlike DataFixerUpper's JsonOps,
 * which implements the whole set of DynamicOps operations.
 */
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement create(Object plain) {
        return switch (plain) {
            case Boolean b -> new JsonPrimitive(b);
            case Number n -> new JsonPrimitive(n);
            case String s -> new JsonPrimitive(s);
            case int[] a -> {
                JsonArray array = new JsonArray();
                for (int i : a)
                    array.add(i);
                yield array;
            }
            case List<?> list -> {
                JsonArray array = new JsonArray();
                list.forEach(e -> array.add(create(e)));
                yield array;
            }
            case Map<?, ?> map -> {
                JsonObject object = new JsonObject();
                map.forEach((k, v) -> object.add((String) k, create(v)));
                yield object;
            }
            default -> throw new IllegalArgumentException("Not a plain value: " + plain);
        };
    }

    public Object plain(JsonElement json) {
        if (json instanceof JsonPrimitive p)
            return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsNumber() : p.getAsString();
        if (json instanceof JsonArray array) {
            List<Object> out = new ArrayList<>();
            array.forEach(e -> out.add(plain(e)));
            return out;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        json.getAsJsonObject().entrySet().forEach(e -> out.put(e.getKey(), plain(e.getValue())));
        return out;
    }
}
