/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): a client's connection. Events go to stdout as "<id> <event> <JSON>" and are kept
 * in sent, so a test can read them.
 */
package com.taurus.permanent.data;

import com.taurus.core.entity.ITObject;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {

    public final String id;

    public final List<Map.Entry<String, ITObject>> sent = new CopyOnWriteArrayList<>();

    public Session(String id) {
        this.id = id;
    }

    public void send(String cmd, ITObject param) {
        sent.add(new AbstractMap.SimpleEntry<>(cmd, param));
        System.out.println(id + " " + cmd + " " + (param == null ? "{}" : param.toJson()));
    }
}
