/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): the timer pool, and a console host that loads an extension and plays one room
 * from commands on stdin, one a line:
 *   room <JSON room map> | join <playerid> [<JSON player data>] | ready <playerid>
 *   <playerid> <request id> <JSON params> | reconnect <playerid> | entrust <playerid> 0|1
 *   xipai <playerid> | dismiss
 * Events go to stdout, a line an event: <playerid> <event id> <JSON>; logs go to stderr.
 */
package com.taurus.permanent;

import com.game.Global;
import com.game.MainServer;
import com.game.data.Player;
import com.game.data.Room;
import com.game.room.state.RoomStartGameState;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.taurus.core.entity.TObject;
import com.taurus.core.routes.ActionKey;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TPServer {

    private static final TPServer instance = new TPServer();

    private final ScheduledExecutorService timerPool = Executors.newScheduledThreadPool(1, r -> {
        Thread thread = new Thread(r, "timer");
        thread.setDaemon(true);
        return thread;
    });

    public MainServer extension;

    public Room room;

    public static TPServer me() {
        return instance;
    }

    public ScheduledExecutorService getTimerPool() {
        return timerPool;
    }

    public void start(String extensionClass, int gameId) throws Exception {
        Global.gameId = gameId;
        extension = (MainServer) Class.forName(extensionClass).getDeclaredConstructor().newInstance();
        extension.onStart();
        room = null;
    }

    /** Runs one console command on the room's queue and waits for it. */
    public void command(String line) throws Exception {
        final String[] words = line.trim().split("\\s+", 3);
        if (words[0].equals("room")) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(line.trim().substring(4)).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            room = extension.newRoom("1", map);
            return;
        }
        CompletableFuture<Void> done = new CompletableFuture<>();
        room.enqueueRunnable(() -> {
            try {
                run(words);
                done.complete(null);
            } catch (Throwable e) {
                done.completeExceptionally(e);
            }
        });
        done.get();
    }

    private Player player(String id) {
        Player player = room.playerMapById.get(Integer.parseInt(id));
        if (player == null) {
            throw new IllegalArgumentException("no player " + id);
        }
        return player;
    }

    private void run(String[] words) throws Exception {
        switch (words[0]) {
        case "join": {
            int id = Integer.parseInt(words[1]);
            Player player = extension.newPlayer(id, room, words[1]);
            for (int seat = 1; seat <= room.maxPlayers && player.seat == 0; seat++) {
                if (!room.playerMapBySeat.containsKey(seat)) {
                    player.seat = seat;
                }
            }
            if (player.seat == 0 || room.playerMapById.containsKey(id)) {
                throw new IllegalStateException("no seat for player " + id);
            }
            if (words.length > 2) {
                TObject data = TObject.newFromJsonData(words[2]);
                player.is_white = data.containsKey("is_white") && data.getBoolean("is_white");
                player.black_white_status = data.containsKey("black_white_status") ? data.getInt("black_white_status") : 0;
                player.black_white_rate = data.containsKey("black_white_rate") ? data.getInt("black_white_rate") : 0;
            }
            room.playerMapById.put(id, player);
            room.playerMapBySeat.put(player.seat, player);
            break;
        }
        case "ready": {
            player(words[1]).ready = true;
            boolean all = room.playerMapById.size() == room.maxPlayers && !room.isDestroy;
            for (Player player : room.playerMapById.values()) {
                all = all && player.ready;
            }
            if (all) {
                room.stateMachine.changeState(Global.getState(RoomStartGameState.class));
            }
            break;
        }
        case "reconnect": {
            Player player = player(words[1]);
            player.sendEvent("reload", room.getReloadInfo(player));
            player.stateMachine.curState.reload(player);
            break;
        }
        case "entrust": {
            Player player = player(words[1]);
            player.entrust = words[2].equals("1");
            player.stateMachine.execute("entrust", 0, null);
            break;
        }
        case "xipai":
            player(words[1]).xi_pai = true;
            break;
        case "dismiss":
            room.saveMilitaryTotal(true);
            break;
        default: {
            Player player = player(words[0]);
            for (Method method : Global.gameCtr.getClass().getMethods()) {
                ActionKey key = method.getAnnotation(ActionKey.class);
                if (key != null && key.value().equals(words[1])) {
                    method.invoke(Global.gameCtr, player.session, TObject.newFromJsonData(words.length > 2 ? words[2] : "{}"), 0, player);
                    return;
                }
            }
            throw new IllegalArgumentException("no request " + words[1]);
        }
        }
    }

    public static void main(String[] args) throws Exception {
        instance.start(args.length > 0 ? args[0] : "extend.mj.EXMainServer", args.length > 1 ? Integer.parseInt(args[1]) : 2);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                instance.command(line);
            } catch (Exception e) {
                Global.logger.error(line + ": " + e);
            }
        }
    }
}
