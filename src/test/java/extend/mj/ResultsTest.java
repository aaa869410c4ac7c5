/*
 * Plays whole rounds through the console host and checks what follows them: round and match
 * results, dismissal totals, timeouts and trusteeship, reconnect reloads, the playback record and
 * the draw bias. Each test seats players, fixes hands and wall with set, drives seats by command
 * and reads the messages each session was sent. Timer cases shorten both timeouts through system
 * properties, which timeouts() clears after every test.
 */
package extend.mj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ResultsTest extends TableTest {

    /**
     * Holds three 201s, so drawing a 201 offers seat 1 a concealed kong.
     */
    static final List<Integer> KONG = cards(201, 201, 201, 101, 102, 105, 108, 204, 207, 301, 304, 306, 307);
    static final List<Integer> P2 = cards(102, 104, 106, 108, 202, 204, 206, 208, 302, 304, 306, 308, 307);
    static final List<Integer> P3 = cards(103, 104, 106, 107, 108, 201, 202, 203, 301, 302, 303, 309, 309);

    @AfterEach
    void timeouts() {
        System.clearProperty("action.timeout");
        System.clearProperty("entrust.timeout");
    }

    @Test
    void roundResultsThenTheMatchTotal() throws Exception {
        open(2, 3, 2, "");
        readyAll();
        set(cards(201), KONG, P2, P3);
        choose(1, RuleWeight.TYPE_SELF_KONG);
        // Seat 1 draws the only wall tile and kongs, leaving nothing to draw, so round one ends as
        // a draw game with type 0.
        JsonObject first = json(last(2, "817"));
        assertEquals(0, first.get("type").getAsInt());
        assertTrue(first.getAsJsonObject("result").get("liuju").getAsBoolean());
        // The kong still pays in a draw game: 6 is 3 from each of the two other seats.
        assertEquals(6, seat(first.getAsJsonObject("result"), 1).get("gang_score").getAsInt());
        assertEquals(13, seat(first.getAsJsonObject("result"), 2).getAsJsonArray("hand_card").size());
        // Once the result is sent, hands are cleared and the round's kong count reset.
        assertTrue(p(2).cardInhand.isEmpty());
        assertEquals(0, p(1).score.round_log.get(EXScore.KONG).intValue());

        cmd("ready 1");
        assertNull(last(1, "811"));
        cmd("ready 2");
        cmd("ready 3");
        set(cards(309, 206), WinTest.WIN_309, P2, P3);
        choose(1, RuleWeight.TYPE_WIN);
        JsonObject end = json(last(3, "817"));
        assertEquals(1, end.get("type").getAsInt());
        assertEquals(4, seat(end.getAsJsonObject("result"), 1).get("round_score").getAsInt());
        JsonObject total = seat(end.getAsJsonObject("total_result"), 1);
        // Match total 10 is round one's kong 6 plus this round's win 4; settle_log counts span
        // both rounds.
        assertEquals(10, total.get("total_score").getAsInt());
        assertEquals(1, total.getAsJsonObject("settle_log").get("an_kong").getAsInt());
        assertEquals(1, total.getAsJsonObject("settle_log").get("zimo").getAsInt());
        assertTrue(room.isDestroy);
    }

    @Test
    void dismissGivesTotalsOnly() throws Exception {
        open(2, 3, 2, "");
        readyAll();
        set(cards(201, 206), KONG, P2, P3);
        choose(1, RuleWeight.TYPE_SELF_KONG);
        // Dismissing mid-round gives type 2 with match totals only; seat 3 had paid 3 for the
        // kong.
        cmd("dismiss");
        JsonObject dismissed = json(last(2, "817"));
        assertEquals(2, dismissed.get("type").getAsInt());
        assertNull(dismissed.get("result"));
        assertEquals(-3, seat(dismissed.getAsJsonObject("total_result"), 3).get("total_score").getAsInt());
    }

    @Test
    void timeoutsActForThePlayerThenTrusteeshipIsFaster() throws Exception {
        // 300 ms per unanswered prompt, 50 ms once in trusteeship.
        System.setProperty("action.timeout", "300");
        System.setProperty("entrust.timeout", "50");
        // an unanswered discard prompt discards the drawn tile, or another one for a red dragon
        table("", cards(412, 206, 207, 208), KONG, P2, P3);
        await(() -> last(2, "812") != null);
        // Seat 1 drew 412, so its timeout discards 201 instead, and the timeout puts it into
        // trusteeship.
        assertEquals(201, last(2, "812").getInt("card"));
        assertTrue(p(1).isEntrust());
        // seats 2 and 3 time out too; seat 1, now in trusteeship, acts after the short delay
        await(() -> events(2, "812").size() == 3);
        // By now seat 1 has drawn 208; in trusteeship it must discard within 250 ms, under the 300
        // ms prompt timeout.
        long start = System.currentTimeMillis();
        await(() -> events(2, "812").size() == 4);
        assertTrue(System.currentTimeMillis() - start < 250);
        assertEquals(208, last(2, "812").getInt("card"));
        cmd("entrust 1 0");
        assertFalse(p(1).isEntrust());

        // an unanswered pong tip passes
        table("", TurnPlayTest.WALL, TurnPlayTest.P1, TurnPlayTest.P2, P3);
        discard(1, 105);
        // After seat 2's pong lapses the turn passes, and seat 2's second draw message shows its
        // own draw of 206.
        await(() -> events(2, "819").size() == 2);
        assertEquals(206, last(2, "819").getInt("card"));
        // an unanswered win tip is taken, an unanswered piao niao prompt answers 0
        table("\"hz_hu\":true", cards(309, 208), WinTest.WIN_309, P2, P3);
        cmd("1 612 {\"id\":0}");
        discard(1, 105);
        await(() -> last(1, "816") != null);
        assertEquals(3, last(1, "816").getInt("seat"));
        // Two players; nobody answers the piao niao prompt before the deal.
        open(2, 2, 1, "\"piao_niao\":1");
        readyAll();
        await(() -> last(1, "811") != null);
        assertEquals(0, p(2).piaoNiao);
    }

    @Test
    void reconnectResendsTheTableAndOpenTips() throws Exception {
        table("\"hz_hu\":true", cards(309, 208), WinTest.WIN_309, P2, P3);
        // Seat 1 passes its self-drawn win; after its 105 discard seat 3 holds an open win tip.
        choose(1, 0);
        discard(1, 105);
        cmd("reconnect 3");
        JsonObject reload = json(last(3, "reload"));
        assertEquals(P3, list(last(3, "reload").getTArray("hand_card")));
        assertEquals(1, reload.get("left_card").getAsInt());
        assertEquals(1, reload.get("last_outcard_seat").getAsInt());
        JsonObject one = seat(reload, 1);
        assertEquals(105, one.getAsJsonArray("outcard_list").get(0).getAsInt());
        assertEquals(13, one.get("card_count").getAsInt());
        // The open tip is sent again on reconnect, so seat 3 now has two copies.
        assertEquals(2, events(3, "814").size());
    }

    @Test
    void playbackRecordsTheRoundInOrder() throws Exception {
        // Seat 1 discards 105, seat 2 pongs and discards 109, seat 3 draws 102 and wins by
        // self-draw, and 207 is the one bird.
        table("\"niao\":2", cards(309, 102, 207), TurnPlayTest.P1, TurnPlayTest.P2, TurnPlayTest.P3);
        discard(1, 105);
        choose(2, RuleWeight.TYPE_PONG);
        discard(2, 109);
        choose(3, RuleWeight.TYPE_WIN);
        JsonObject record = json(room.playBackData.toTObject());
        JsonArray players = record.getAsJsonObject("info").getAsJsonArray("players");
        // Seat 3's entry holds 13 tiles, though it ends the round with 14 after its winning draw.
        assertEquals(13, players.get(2).getAsJsonObject().getAsJsonArray("hand_card").size());
        List<String> commands = new ArrayList<>();
        for (JsonElement command : record.getAsJsonArray("cmd_list")) {
            commands.add(command.getAsJsonObject().get("cmd").getAsString());
        }
        // the banker's draw at the deal, then the round played here
        assertEquals(Arrays.asList("GetCard", "GetCard", "OutCard", "Action", "OutCard", "GetCard", "Win", "Niao"),
                commands);
        assertTrue(record.getAsJsonObject("result").has("info_list"));
    }

    // tiles that help seat 1's hand: 206 (207, 208) and 412; 103, 106, 203 and 303 do not
    static final List<Integer> LONE = cards(101, 104, 107, 201, 204, 207, 301, 304, 307, 109, 209, 309, 208);

    @Test
    void drawBiasFavoursOrAvoidsUsefulTiles() throws Exception {
        open(2, 3, 1, "");
        readyAll();
        // With the white list on and seat 1 marked white, seat 1 draws the useful 206 from fourth
        // place, leaving 303, 103, 106, 203.
        room.while_list = true;
        p(1).is_white = true;
        set(cards(103, 106, 203, 206, 303), LONE, P2, P3);
        assertEquals(206, p(1).drawCard);
        assertEquals(cards(303, 103, 106, 203), room.card.cardList);

        // Each case is {black_white_status, tile drawn}: at rate 100, status 2 skips the front 103
        // for the useful 206, while status 1 skips the front 206 for 103.
        int[][] cases = { { 2, 206 }, { 1, 103 } };
        for (int[] c : cases) {
            open(2, 3, 1, "");
            readyAll();
            p(1).black_white_status = c[0];
            p(1).black_white_rate = 100;
            set(c[0] == 2 ? cards(103, 206, 303) : cards(206, 103, 303), LONE, P2, P3);
            assertEquals(c[1], p(1).drawCard);
            assertEquals(2, room.card.getCount());
        }
    }
}
