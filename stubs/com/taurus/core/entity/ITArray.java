/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): a list of values.
 */
package com.taurus.core.entity;

public interface ITArray {

    void addInt(int value);

    void addTObject(ITObject value);

    int getInt(int index);

    int size();

    void clear();
}
