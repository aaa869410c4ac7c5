/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): one state of a room's or a player's state machine; every step does nothing by
 * default.
 */
package com.game.state;

public class StateBase<T> {

    public void enter(T owner) {
    }

    public void exit(T owner) {
    }

    public void toNextState(T owner) {
    }

    public void execute(T owner, String cmd, int gid, Object param) {
    }

    public void reload(T owner) {
    }
}
