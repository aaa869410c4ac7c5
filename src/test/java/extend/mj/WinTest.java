/*
 * Checks how wins are found and paid: self-drawn and discard wins, doubling without red dragons,
 * bird modes, the score cap, a draw game on an empty wall, and the WinCard hand test. Each test
 * lets seat 1 draw from a fixed wall, drives the choices, and reads the round result through info
 * and bird scores through birds; worked totals use base score 2 unless an option changes it.
 */
package extend.mj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import extend.mj.player.state.EXPlayerDrawTipState;
import extend.mj.uitl.WinCard;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class WinTest extends TableTest {

    // seat 1 wins on 309 (or on 103 with WAIT_103); seat 3 wins on a discarded 105
    static final List<Integer> WIN_309 = cards(101, 102, 103, 104, 105, 106, 201, 202, 203, 301, 302, 303, 309);
    /**
     * Swaps the 103 of WIN_309 for a second 309, so the hand waits on 103.
     */
    static final List<Integer> WAIT_103 = cards(101, 102, 309, 104, 105, 106, 201, 202, 203, 301, 302, 303, 309);
    static final List<Integer> P2 = cards(102, 104, 106, 108, 202, 204, 206, 208, 302, 304, 306, 308, 307);
    static final List<Integer> P3 = cards(103, 104, 106, 107, 108, 201, 202, 203, 301, 302, 303, 309, 309);

    /** The player's line in the last round result. */
    JsonObject info(int id) {
        // Reads this seat's entry from the latest 817 sent to it, so a result must already have
        // been sent.
        return seat(json(last(id, "817")).getAsJsonObject("result"), id);
    }

    List<Integer> birds() {
        List<Integer> scores = new ArrayList<>();
        for (JsonElement bird : json(last(2, "821")).getAsJsonArray("niao")) {
            scores.add(bird.getAsJsonObject().get("score").getAsInt());
        }
        return scores;
    }

    @Test
    void selfDrawnWinPaysBaseBirdsAndPiaoNiao() throws Exception {
        // Seat 1 draws 309 and wins; four birds follow, and fixed piao niao gives every seat 1.
        table("\"niao\":1,\"niao_opt\":2,\"piao_niao\":2,\"piao_niao_opt\":0", cards(309, 105, 202, 412, 307, 208),
                WIN_309, P2, P3);
        assertEquals(RuleWeight.SELF_WIN, last(1, "814").getInt("weight"));
        choose(1, RuleWeight.TYPE_WIN);
        assertEquals(309, last(3, "816").getInt("win_card"));
        assertEquals(cards(2, 0, 2, 0), birds());
        // Each of two payers pays 2 for the win, 4 for the two hit birds and 2 for piao niao: 4 +
        // 8 + 4 = 16 in all, and seat 3 loses 8.
        assertEquals(4, info(1).get("hu_score").getAsInt());
        assertEquals(8, info(1).get("niao_score").getAsInt());
        assertEquals(4, info(1).get("piao_niao_score").getAsInt());
        assertEquals(16, info(1).get("total_score").getAsInt());
        assertEquals(-8, info(3).get("round_score").getAsInt());
        assertEquals(1, room.bankerSeat);
        assertEquals(1, p(1).settleLog.toTObject().getInt("zimo"));
    }

    @Test
    void noRedDragonDoublesTheWinAndPaysKongsAgain() throws Exception {
        open(2, 3, 1, "\"niao\":1,\"niao_opt\":2,\"wuguijiabei\":true");
        readyAll();
        // Gives seat 2 a kong of 208 as OpCard type 4, which this win's result settles.
        p(2).opCardList.add(new OpCard(4, 208));
        set(cards(309, 105, 202, 412, 307, 208), WIN_309, P2, P3);
        choose(1, RuleWeight.TYPE_WIN);
        // No red dragon in hand doubles win and birds to 8 and 16; seat 1 pays 3 for seat 2's
        // kong, so 24 - 3 = 21, and seat 3 pays 4 + 8 + 3 = 15.
        assertEquals(8, info(1).get("hu_score").getAsInt());
        assertEquals(16, info(1).get("niao_score").getAsInt());
        assertEquals(6, info(2).get("gang_score").getAsInt());
        assertEquals(21, info(1).get("round_score").getAsInt());
        assertEquals(-15, info(3).get("round_score").getAsInt());
    }

    @Test
    void gameOneRefusesToPassASelfDrawnWin() throws Exception {
        open(1, 3, 1, "");
        readyAll();
        set(cards(309, 105), WIN_309, P2, P3);
        // Game 1 refuses the pass: seat 1 stays in the draw tip state and gets no 813.
        choose(1, 0);
        assertTrue(p(1).stateMachine.curState instanceof EXPlayerDrawTipState);
        assertEquals(0, events(1, "813").size());
    }

    @Test
    void discardWinIsPaidByTheDiscarder() throws Exception {
        for (int jiabei = 0; jiabei < 2; jiabei++) {
            // hz_hu lets seat 3 win on a discard; wuguizhuopaojiabei doubles it, so the discarder
            // alone pays 2 or 4 and the winner becomes banker.
            table("\"hz_hu\":true,\"wuguizhuopaojiabei\":" + (jiabei == 1), cards(309, 208), WIN_309, P2, P3);
            choose(1, 0);
            discard(1, 105);
            choose(3, RuleWeight.TYPE_WIN);
            assertEquals(1, last(2, "816").getInt("from_seat"));
            assertEquals(2 * (jiabei + 1), info(3).get("total_score").getAsInt());
            assertEquals(-2 * (jiabei + 1), info(1).get("total_score").getAsInt());
            assertEquals(1, p(1).settleLog.toTObject().getInt("dian_pao"));
            assertEquals(1, p(3).settleLog.toTObject().getInt("jie_pao"));
            assertEquals(3, room.bankerSeat);
        }
    }

    @Test
    void twoWinnersOnOneDiscardSettleOnce() throws Exception {
        // Seats 2 and 3 both wait on 105; the first choice waits for the second, then both wins
        // settle with one bird message.
        table("\"hz_hu\":true,\"niao\":2", cards(309, 207, 208), WIN_309,
                cards(101, 102, 103, 106, 107, 108, 204, 205, 206, 304, 305, 306, 105), P3);
        choose(1, 0);
        discard(1, 105);
        choose(2, RuleWeight.TYPE_WIN);
        assertEquals(0, events(1, "816").size());
        choose(3, RuleWeight.TYPE_WIN);
        assertEquals(2, events(1, "816").size());
        assertEquals(1, events(1, "821").size());
        // the bird 207 lands on the discarder and is paid to each winner
        assertEquals(9, info(2).get("total_score").getAsInt());
        assertEquals(9, info(3).get("total_score").getAsInt());
        assertEquals(-18, info(1).get("total_score").getAsInt());
        assertEquals(1, room.bankerSeat);
    }

    @Test
    void birdModes() throws Exception {
        // niao 2: one bird worth its rank, red dragon 10, and an ace 10 in game 1
        int[][] cases = { { 2, 207, 7 }, { 2, 412, 10 }, { 1, 101, 10 }, { 2, 101, 1 } };
        // Each case is {game, bird tile, bird score}; with two payers niao_score is twice the bird
        // score.
        for (int[] c : cases) {
            open(c[0], 3, 1, "\"niao\":2");
            readyAll();
            set(cards(309, c[1]), WIN_309, P2, P3);
            choose(1, RuleWeight.TYPE_WIN);
            assertEquals(cards(c[2]), birds());
            assertEquals(2 * c[2], info(1).get("niao_score").getAsInt());
        }
        // niao 3: as many birds as the winning tile's rank, short when the wall runs out
        table("\"niao\":3", cards(103, 105, 202), WAIT_103, P2, P3);
        // 103 calls for 3 birds, but only 105 and 202 are left.
        choose(1, RuleWeight.TYPE_WIN);
        assertEquals(cards(2, 0), birds());
        // jiangma adds birds only with no red dragon held
        table("\"niao\":1,\"niao_opt\":1,\"jiangma\":2", cards(309, 202, 202, 202, 202, 202), WIN_309, P2, P3);
        choose(1, RuleWeight.TYPE_WIN);
        assertEquals(4, birds().size());
        table("\"niao\":1,\"niao_opt\":1,\"jiangma\":2", cards(309, 202, 202, 202, 202, 202),
                cards(101, 102, 412, 104, 105, 106, 201, 202, 203, 301, 302, 303, 309), P2, P3);
        choose(1, RuleWeight.TYPE_WIN);
        assertEquals(2, birds().size());
        // none_is_all (game 1): no bird hit pays six birds' worth
        open(1, 3, 1, "\"niao\":1,\"niao_opt\":1,\"none_is_all\":true");
        readyAll();
        set(cards(309, 202, 203), WIN_309, P2, P3);
        choose(1, RuleWeight.TYPE_WIN);
        // Six birds' worth comes to 12 across the two payers.
        assertEquals(12, info(1).get("niao_score").getAsInt());
    }

    @Test
    void capLimitsEachPayersWinAndBirds() throws Exception {
        // Cap index 1 is 35 and di_fen 3 is base 5: the doubled win is 5 × 2 from each of two
        // payers (20), and with nine birds each payer's share stops at 35, giving 70.
        table("\"niao\":3,\"wuguijiabei\":true,\"fengding\":true,\"fengding_score\":1,\"di_fen\":3",
                cards(309, 101, 105, 109, 201, 205, 209, 301, 305, 412), WIN_309, P2, P3);
        choose(1, RuleWeight.TYPE_WIN);
        assertEquals(20, info(1).get("hu_score").getAsInt());
        assertEquals(70, info(1).get("round_score").getAsInt());
        assertEquals(-35, info(2).get("round_score").getAsInt());
    }

    @Test
    void emptyWallIsADrawGame() throws Exception {
        // An empty wall ends the round as a draw game before seat 1 draws, with no score.
        table("", cards(), WIN_309, P2, P3);
        assertTrue(json(last(2, "817")).getAsJsonObject("result").get("liuju").getAsBoolean());
        assertEquals(0, info(1).get("total_score").getAsInt());
        assertEquals(0, events(1, "819").size());
    }

    @Test
    void winCardFindsRunsTripletsPairsWildsAndSevenPairs() throws Exception {
        open(2, 3, 1, "\"laizi4_hu\":true");
        List<Integer> runs = cards(101, 102, 103, 104, 105, 106, 201, 202, 203, 301, 302, 303, 309, 309);
        assertTrue(new WinCard(runs, 412, true, false).tryWin(room));
        assertTrue(new WinCard(cards(101, 101, 101, 202, 202, 202, 303, 303, 303, 105, 105, 105, 109), 109, 412, true,
                false).tryWin(room));
        assertFalse(new WinCard(cards(101, 102, 103, 104, 105, 106, 201, 202, 203, 301, 302, 303, 305, 309), 412, true,
                false).tryWin(room));
        assertFalse(new WinCard(cards(107, 108, 109, 201, 202, 203, 301, 302, 303, 308, 309, 101, 101), 110, 412,
                true, false).tryWin(room));
        // A 412 standing in for 303 wins only when the third argument is true.
        List<Integer> wild = cards(101, 102, 103, 104, 105, 106, 201, 202, 203, 301, 302, 412, 309, 309);
        assertTrue(new WinCard(wild, 412, true, false).tryWin(room));
        assertFalse(new WinCard(wild, 412, false, false).tryWin(room));
        List<Integer> pairs = cards(101, 101, 103, 103, 105, 105, 201, 201, 203, 203, 301, 301, 309, 412);
        // Six pairs plus a 412 count as seven pairs only when the fourth argument is true, and
        // tryWin does not accept them with it false.
        assertTrue(new WinCard(pairs, 412, true, true).checkQidui());
        assertFalse(new WinCard(pairs, 412, true, false).checkQidui());
        assertFalse(new WinCard(pairs, 412, true, false).tryWin(room));
        // Four 412s win only while laizi4_hu is on in the room's config.
        List<Integer> four = cards(412, 412, 412, 412, 101, 104, 107, 201, 204, 207, 301, 304, 307, 309);
        assertTrue(new WinCard(four, 412, true, false).tryWin(room));
        room.config.putBoolean("laizi4_hu", false);
        assertFalse(new WinCard(four, 412, true, false).tryWin(room));

        // each room keeps its own count: 4 red dragons win in a room of 4, not in a room of 8
        open(2, 3, 1, "\"laizi8\":true,\"laizi4_hu\":true");
        readyAll();
        EXRoom eight = room;
        open(2, 3, 1, "\"laizi4_hu\":true");
        readyAll();
        assertFalse(new WinCard(four, 412, true, false).tryWin(eight));
        assertTrue(new WinCard(four, 412, true, false).tryWin(room));
    }
}
