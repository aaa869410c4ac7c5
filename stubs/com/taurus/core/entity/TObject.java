/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): an ordered map from names to values, read from and written to JSON with gson.
 */
package com.taurus.core.entity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class TObject implements ITObject {

    private static final Gson GSON = new Gson();

    private final Map<String, Object> map = new LinkedHashMap<>();

    public static TObject newInstance() {
        return new TObject();
    }

    /** A JSON object becomes a TObject, an array a TArray and a whole number an int. */
    public static TObject newFromJsonData(String json) {
        return (TObject) fromTree(JsonParser.parseString(json));
    }

    private Object value(String key) {
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException("no value for key " + key);
        }
        return map.get(key);
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public int getInt(String key) {
        return ((Number) value(key)).intValue();
    }

    public boolean getBoolean(String key) {
        return (Boolean) value(key);
    }

    public ITArray getTArray(String key) {
        return (ITArray) map.get(key);
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public void putLong(String key, long value) {
        map.put(key, value);
    }

    public void putFloat(String key, float value) {
        map.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public void putString(String key, String value) {
        map.put(key, value);
    }

    public void putTArray(String key, ITArray value) {
        map.put(key, value);
    }

    public void putTObject(String key, ITObject value) {
        map.put(key, value);
    }

    public String toJson() {
        return GSON.toJson(toTree(this));
    }

    private static JsonElement toTree(Object value) {
        if (value instanceof TObject) {
            JsonObject obj = new JsonObject();
            for (Map.Entry<String, Object> entry : ((TObject) value).map.entrySet()) {
                obj.add(entry.getKey(), toTree(entry.getValue()));
            }
            return obj;
        }
        if (value instanceof TArray) {
            JsonArray array = new JsonArray();
            for (Object item : ((TArray) value).list) {
                array.add(toTree(item));
            }
            return array;
        }
        return GSON.toJsonTree(value);
    }

    private static Object fromTree(JsonElement element) {
        if (element.isJsonObject()) {
            TObject obj = new TObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                obj.map.put(entry.getKey(), fromTree(entry.getValue()));
            }
            return obj;
        }
        if (element.isJsonArray()) {
            TArray array = new TArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(fromTree(item));
            }
            return array;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.intValueExact() : (Object) number.floatValue();
        }
        return primitive.getAsString();
    }
}
