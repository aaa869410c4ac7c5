package extend.mj;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.game.Global;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.permanent.TPServer;

import extend.mj.player.state.EXPlayerDrawState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

/** Drives the console host as a client would: players 1..n sit in seats 1..n. */
abstract class TableTest {

    /**
     * These are the base options for every room. Keys passed to open come later and override them.
     */
    static final String OPTIONS = "\"niao\":0,\"niao_opt\":1,\"laizi8\":false,\"qidui\":false,\"jiangma\":0,"
            + "\"qiangkong\":true,\"qiangkong_niao\":true,\"laizi\":true,\"zhuangxian\":false,\"none_is_all\":false,"
            + "\"qianggang_type\":0";

    final TPServer host = TPServer.me();

    EXRoom room;

    /** Starts the server and seats the players; later option keys override earlier ones. */
    void open(int gameId, int players, int times, String options) throws Exception {
        // Each open restarts the host, so every call gives a fresh room.
        host.start("extend.mj.EXMainServer", gameId);
        cmd("room {\"maxPlayers\":" + players + ",\"times\":" + times + ",\"while_list\":false,\"options\":{" + OPTIONS
                + (options.isEmpty() ? "" : "," + options) + "}}");
        room = (EXRoom) host.room;
        for (int id = 1; id <= players; id++) {
            cmd("join " + id);
        }
    }

    void readyAll() throws Exception {
        for (int id = 1; id <= room.maxPlayers; id++) {
            cmd("ready " + id);
        }
    }

    void cmd(String line) throws Exception {
        host.command(line);
    }

    EXPlayer p(int id) {
        return (EXPlayer) room.playerMapById.get(id);
    }

    List<ITObject> events(int id, String event) {
        List<ITObject> list = new ArrayList<>();
        // sent keeps every event with its name, in the order it was sent.
        for (Map.Entry<String, ITObject> entry : p(id).session.sent) {
            if (entry.getKey().equals(event)) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    ITObject last(int id, String event) {
        List<ITObject> list = events(id, event);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static JsonObject json(ITObject obj) {
        return JsonParser.parseString(obj.toJson()).getAsJsonObject();
    }

    /** The line of the player in this seat in a result or reload list. */
    static JsonObject seat(JsonObject data, int seat) {
        // Seats count from 1, and info_list from 0.
        return data.getAsJsonArray("info_list").get(seat - 1).getAsJsonObject();
    }

    static List<Integer> list(ITArray array) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getInt(i));
        }
        return list;
    }

    /** Waits up to 2 s for what the timers and the room's queue do. */
    static void await(BooleanSupplier condition) throws Exception {
        // 100 tries of 20 ms make the 2 s limit.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * This runs on the room's queue and blocks until it is done, so later asserts see the change.
     * If the runnable throws, done is never completed and get waits forever.
     */
    void onQueue(Runnable runnable) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        room.enqueueRunnable(() -> {
            runnable.run();
            done.complete(null);
        });
        done.get();
    }

    /**
     * After the deal: gives each seat its hand and sets the wall; the events so far are dropped,
     * then seat 1 has the turn and draws the wall's first tile.
     */
    @SafeVarargs
    final void set(List<Integer> wall, List<Integer>... hands) throws Exception {
        onQueue(() -> {
            for (int id = 1; id <= hands.length; id++) {
                // This copies the list, because cards() gives fixed-size lists the game could not
                // add to or remove from.
                p(id).cardInhand = new ArrayList<>(hands[id - 1]);
                // Events before this point are dropped, so counts in the tests start here.
                p(id).session.sent.clear();
            }
            room.card.cardList = new ArrayList<>(wall);
            // This makes the draw seat 1's, whoever the banker is.
            room.activeSeat = 1;
            p(1).stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
        });
    }

    /** A round of one match at a table of 3 in game 2, with these hands and wall. */
    @SafeVarargs
    final void table(String options, List<Integer> wall, List<Integer>... hands) throws Exception {
        open(2, 3, 1, options);
        readyAll();
        set(wall, hands);
    }

    static List<Integer> cards(Integer... cards) {
        return Arrays.asList(cards);
    }

    void discard(int id, int card) throws Exception {
        // The client sends its view of the hand and discards. Lists print as "[a, b]", which is
        // valid JSON.
        cmd(id + " 611 {\"card\":" + card + ",\"card_list\":" + p(id).cardInhand + ",\"outcard_list\":"
                + p(id).outcardList + "}");
    }

    /** Answers the open tips with the tip of this type, or passes with type 0. */
    void choose(int id, int type) throws Exception {
        // Choice 0 passes. That is sent when type is 0 or when no tip has the type. If several
        // tips match, the last one wins.
        int choice = 0;
        for (extend.mj.tip.Tip tip : p(id).tipMgr.tipMap.values()) {
            if (tip.type == type) {
                choice = tip.id;
            }
        }
        cmd(id + " 612 {\"id\":" + choice + "}");
    }
}
