/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): the server's shared settings, controller and state registry.
 */
package com.game;

import com.game.state.StateBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class Global {

    public static GameController gameCtr;

    /** The host's setting: which game of the family this server runs. */
    public static int gameId = 2;

    public static final Logger logger = LoggerFactory.getLogger("game");

    public static boolean loggerDebug = Boolean.getBoolean("logger.debug");

    private static final Map<Class, StateBase> states = new HashMap<>();

    public static void registerState(Class key, StateBase state) {
        states.put(key, state);
    }

    /** The state registered under key, which an extension may have replaced. */
    public static StateBase getState(Class key) {
        return states.get(key);
    }
}
