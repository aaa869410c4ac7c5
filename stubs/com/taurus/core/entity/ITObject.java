/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): an ordered map from names to values.
 */
package com.taurus.core.entity;

public interface ITObject {

    boolean containsKey(String key);

    int getInt(String key);

    boolean getBoolean(String key);

    ITArray getTArray(String key);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void putTArray(String key, ITArray value);

    void putTObject(String key, ITObject value);

    String toJson();
}
