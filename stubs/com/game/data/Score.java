/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): a player's score; round_log holds this round's points by kind.
 */
package com.game.data;

import java.util.HashMap;
import java.util.Map;

public class Score {

    public Map<Integer, Integer> round_log = new HashMap<>();

    public int round_score;

    public int total_score;

    public Score(Player owner) {
        initLog();
    }

    protected void initLog() {
    }

    public void resetRound() {
        round_score = 0;
        round_log.clear();
        initLog();
    }
}
