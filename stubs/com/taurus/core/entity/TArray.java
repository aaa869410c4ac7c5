/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): a list of values.
 */
package com.taurus.core.entity;

import java.util.ArrayList;
import java.util.List;

public class TArray implements ITArray {

    final List<Object> list = new ArrayList<>();

    public static TArray newInstance() {
        return new TArray();
    }

    void add(Object value) {
        list.add(value);
    }

    public void addInt(int value) {
        list.add(value);
    }

    public void addTObject(ITObject value) {
        list.add(value);
    }

    public int getInt(int index) {
        return ((Number) list.get(index)).intValue();
    }

    public int size() {
        return list.size();
    }

    public void clear() {
        list.clear();
    }
}
