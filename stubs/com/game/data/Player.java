/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): a player at a table, with the action timer that acts for a player who does not
 * answer in time.
 */
package com.game.data;

import com.game.state.StateMachine;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.permanent.TPServer;
import com.taurus.permanent.data.Session;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Player {

    public int playerid;

    public int seat;

    public Room room;

    public Session session;

    public Score score;

    public StateMachine stateMachine;

    /** 1 won this round, 2 paid for a win. */
    public int winer;

    public boolean is_white;

    public boolean xi_pai;

    public int black_white_status;

    public int black_white_rate;

    /** In trusteeship: the server acts for the player after a short delay. */
    public boolean entrust;

    public boolean ready;

    private ScheduledFuture<?> actionTimer;

    private int timerSeq;

    public Player(int playerid, Room room, String session_id) {
        this.playerid = playerid;
        this.room = room;
        this.session = new Session(session_id);
        this.stateMachine = new StateMachine(this);
        this.score = newScore();
    }

    protected Score newScore() {
        return new Score(this);
    }

    public Room getRoom() {
        return room;
    }

    public boolean isEntrust() {
        return entrust;
    }

    public void sendEvent(String cmd, ITObject param) {
        session.send(cmd, param);
    }

    public ITObject getReloadInfo() {
        ITObject data = TObject.newInstance();
        data.putInt("playerid", playerid);
        data.putInt("seat", seat);
        return data;
    }

    public void hp_info(ITObject param) {
        param.putInt("playerid", playerid);
    }

    /**
     * While the room allows it, runs "timer_auto" on the room's queue when the player has not
     * answered in time, and puts the player in trusteeship.
     */
    public void startActionTimer() {
        stopActionTimer();
        if (!room.isEntrust) {
            return;
        }
        final int seq = timerSeq;
        long delay = entrust ? Long.getLong("entrust.timeout", 1000) : Long.getLong("action.timeout", 15000);
        actionTimer = TPServer.me().getTimerPool().schedule(() -> room.enqueueRunnable(() -> {
            if (seq != timerSeq) {
                return;
            }
            actionTimer = null;
            entrust = true;
            stateMachine.execute("timer_auto", 0, null);
        }), delay, TimeUnit.MILLISECONDS);
    }

    public void stopActionTimer() {
        timerSeq++;
        if (actionTimer != null) {
            actionTimer.cancel(false);
            actionTimer = null;
        }
    }

    public void clear() {
        stopActionTimer();
        ready = false;
        xi_pai = false;
    }

    @Override
    public String toString() {
        return "player[" + playerid + ",seat " + seat + "]";
    }
}
