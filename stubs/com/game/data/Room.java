/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): a table, its players and rounds, and the one queue its work runs on.
 */
package com.game.data;

import com.game.Global;
import com.game.state.StateMachine;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Room {

    public String roomid;

    public ITObject config;

    public Map<Integer, Player> playerMapById = new LinkedHashMap<>();

    public Map<Integer, Player> playerMapBySeat = new LinkedHashMap<>();

    public int activeSeat;

    public int bankerSeat;

    public int maxPlayers;

    /** Rounds in the match. */
    public int times;

    public int round;

    public int xi_pai_score;

    public int an_chou_score;

    /** Players who do not answer in time are acted for. */
    public boolean isEntrust;

    public boolean while_list;

    public int white_value;

    public boolean isDestroy;

    public BasePlayBack playBackData;

    public StateMachine stateMachine = new StateMachine(this);

    private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "room");
        thread.setDaemon(true);
        return thread;
    });

    public Room(String roomid, Map<String, String> redis_room_map) {
        this.roomid = roomid;
        this.maxPlayers = Integer.parseInt(redis_room_map.get("maxPlayers"));
        this.times = Integer.parseInt(redis_room_map.getOrDefault("times", "1"));
        this.config = TObject.newFromJsonData(redis_room_map.getOrDefault("options", "{}"));
        this.while_list = Boolean.parseBoolean(redis_room_map.get("while_list"));
        this.white_value = Integer.parseInt(redis_room_map.getOrDefault("white_value", "0"));
    }

    public void broadCastToClient(int exceptPlayerId, String cmd, ITObject param) {
        for (Player player : playerMapById.values()) {
            if (player.playerid != exceptPlayerId) {
                player.sendEvent(cmd, param);
            }
        }
    }

    public void broadCastToServer(int exceptPlayerId, String cmd, Object param) {
        for (Player player : playerMapById.values()) {
            if (player.playerid != exceptPlayerId) {
                player.stateMachine.execute(cmd, 0, param);
            }
        }
    }

    public ITObject getReloadInfo(Player player) {
        ITObject data = TObject.newInstance();
        data.putInt("round", round);
        data.putInt("bank_seat", bankerSeat);
        data.putInt("active_seat", activeSeat);
        ITArray info = TArray.newInstance();
        for (Player p : playerMapById.values()) {
            info.addTObject(p.getReloadInfo());
        }
        data.putTArray("info_list", info);
        return data;
    }

    public void startGame() {
        round++;
    }

    /** Ends a round: results, the saved record, then round data is cleared until all are ready. */
    public void endGame() {
        if (round >= times) {
            saveMilitaryTotal(false);
        } else {
            roomResult();
        }
        if (playBackData != null) {
            System.out.println("playback " + playBackData.toTObject().toJson());
        }
        clear();
    }

    protected void roomResult() {
    }

    public void saveMilitaryTotal(boolean dismiss) {
        isDestroy = true;
    }

    public void notifyXiPai() {
        broadCastToClient(0, "xi_pai", null);
    }

    public void enqueueRunnable(Runnable runnable) {
        queue.execute(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                Global.logger.error("room " + roomid, e);
            }
        });
    }

    public void clear() {
        for (Player player : playerMapById.values()) {
            player.clear();
        }
    }
}
