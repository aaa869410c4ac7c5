/*
 * Plays single turns at a table of 3 in game 2: turn order, the checks on a discard, how claim
 * tips on a discard are ranked and passed, and how each kind of kong pays and refills. Passing a
 * win sets louhu until that player's next discard, and a pong kong can be robbed by a seat waiting
 * on the added tile.
 */
package extend.mj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taurus.core.entity.ITObject;

import extend.mj.player.state.EXPlayerDiscardState;

import org.junit.jupiter.api.Test;

import java.util.List;

class TurnPlayTest extends TableTest {

    // seat 1 draws 309 and discards 105; seat 2 can pong 105, seat 3 can win on 105 or 102
    static final List<Integer> P1 = cards(101, 102, 105, 108, 201, 204, 205, 207, 208, 301, 304, 306, 307);
    static final List<Integer> P2 = cards(105, 105, 102, 103, 107, 109, 202, 204, 206, 208, 302, 304, 306);
    static final List<Integer> P3 = cards(103, 104, 106, 107, 108, 201, 202, 203, 301, 302, 303, 309, 309);
    static final List<Integer> WALL = cards(309, 206, 207, 208, 209);

    @Test
    void turnsPassSeatBySeatWithDraws() throws Exception {
        // Each seat discards what it drew and the next seat draws the next wall tile.
        table("", WALL, P1, cards(102, 104, 106, 108, 202, 204, 206, 208, 302, 304, 306, 308, 309),
                cards(101, 103, 105, 107, 109, 201, 203, 205, 207, 209, 301, 303, 305));
        assertEquals(309, last(1, "819").getInt("card"));
        assertEquals(0, last(2, "819").getInt("card"));
        assertEquals(4, last(3, "819").getInt("left_count"));
        for (int seat = 1; seat <= 3; seat++) {
            discard(seat, p(seat).drawCard);
            int next = seat % 3 + 1;
            assertEquals(next, last(1, "820").getInt("seat"));
            // Seat s is followed by s % 3 + 1, which draws WALL.get(s): seat 3 hands the turn to
            // seat 1 with 208, leaving 4 - 3 = 1 tile.
            assertEquals(WALL.get(seat), last(next, "819").getInt("card"));
            // The discarder sees the next draw as card 0 with the new count.
            assertEquals(0, last(seat, "819").getInt("card"));
            assertEquals(4 - seat, last(seat, "819").getInt("left_count"));
        }
    }

    @Test
    void discardChecksTheClientsView() throws Exception {
        table("", WALL, P1, P2, P3);
        // Each bad discard gets a 3005: card_list lacks the drawn 309, outcard_list claims a 101
        // never discarded, and 109 is not in hand.
        cmd("1 611 {\"card\":309,\"card_list\":" + P1 + ",\"outcard_list\":[]}");
        cmd("1 611 {\"card\":309,\"card_list\":" + p(1).cardInhand + ",\"outcard_list\":[101]}");
        cmd("1 611 {\"card\":109,\"card_list\":" + p(1).cardInhand + ",\"outcard_list\":[]}");
        assertEquals(3, events(1, "3005").size());
        assertNull(last(2, "812"));
        assertEquals(14, p(1).cardInhand.size());
        // Nothing changed: no discard reached seat 2, seat 1 still holds 14 and stays in the
        // discard state.
        assertTrue(p(1).stateMachine.curState instanceof EXPlayerDiscardState);

        discard(1, 309);
        assertEquals(309, last(3, "812").getInt("card"));
        assertEquals(cards(309), p(1).outcardList);
        assertFalse(p(1).cardInhand.contains(309));
    }

    @Test
    void pongWaitsForTheWinWhichPassingMarksLouhu() throws Exception {
        table("\"hz_hu\":true", WALL, P1, P2, P3);
        discard(1, 105);
        assertEquals(RuleWeight.PONG, last(2, "814").getInt("weight"));
        assertEquals(RuleWeight.WIN, last(3, "814").getInt("weight"));
        // Seat 2's pong does not run yet, since seat 3's higher-weight win tip is still open.
        choose(2, RuleWeight.TYPE_PONG);
        assertNull(last(1, "815"));
        // Seat 3 passing the win sets louhu and lets the waiting pong run, taking 105 from seat
        // 1's discards.
        choose(3, 0);
        assertTrue(p(3).louhu);
        ITObject pong = last(1, "815");
        assertEquals(2, pong.getInt("type"));
        assertEquals(1, pong.getInt("from_seat"));
        assertTrue(p(1).outcardList.isEmpty());
        assertEquals(1, events(2, "813").size());

        // seat 3 could win on 102, but has passed a win since its own last discard
        discard(2, 102);
        // So the turn moves straight to seat 3, and louhu clears at seat 3's own discard.
        assertEquals(1, events(3, "814").size());
        assertEquals(3, last(1, "820").getInt("seat"));
        discard(3, p(3).drawCard);
        assertFalse(p(3).louhu);
    }

    @Test
    void allPassingGivesTheTurnOnAndSomeTilesOfferNothing() throws Exception {
        table("\"hz_hu\":true", WALL, P1, P2, P3);
        discard(1, 105);
        choose(2, 0);
        choose(3, 0);
        assertEquals(2, last(1, "820").getInt("seat"));
        assertEquals(206, last(2, "819").getInt("card"));

        // the red dragon is never claimed, and a player in trusteeship gets no pong
        table("\"hz_hu\":true", WALL, cards(412, 102, 105, 108, 201, 204, 205, 207, 208, 301, 304, 306, 307),
                cards(412, 412, 105, 105, 103, 107, 109, 202, 204, 206, 208, 302, 304), P3);
        discard(1, 412);
        assertNull(last(2, "814"));
        assertEquals(2, last(1, "820").getInt("seat"));
        table("\"hz_hu\":true", WALL, P1, P2, P3);
        cmd("entrust 2 1");
        discard(1, 105);
        assertFalse(room.tipMap.containsKey(2));
        assertEquals(RuleWeight.WIN, last(3, "814").getInt("weight"));
    }

    @Test
    void kongOnADiscardPaysThreeAndDrawsAgain() throws Exception {
        table("", WALL, P1, cards(105, 105, 105, 103, 107, 109, 202, 204, 206, 208, 302, 304, 306), P3);
        discard(1, 105);
        choose(2, RuleWeight.TYPE_KONG);
        assertEquals(3, last(3, "815").getInt("type"));
        // The discarder alone pays 3, and seat 2 draws the replacement 206.
        assertEquals(3, p(2).score.round_log.get(EXScore.KONG).intValue());
        assertEquals(-3, p(1).score.total_score);
        assertEquals(1, p(2).settleLog.toTObject().getInt("ming_kong"));
        assertEquals(206, last(2, "819").getInt("card"));
        assertEquals(1, p(2).kongGroup.size());
    }

    @Test
    void concealedKongTakesThreeFromEachOther() throws Exception {
        // Seat 1 draws its fourth 201; the concealed kong takes 3 from each of seats 2 and 3, so
        // seat 1 gains 6.
        table("", cards(201, 206, 207), cards(201, 201, 201, 101, 102, 105, 108, 204, 207, 301, 304, 306, 307), P2, P3);
        assertEquals(4, last(1, "814").getInt("weight"));
        choose(1, RuleWeight.TYPE_SELF_KONG);
        assertEquals(4, last(2, "815").getInt("type"));
        assertEquals(6, p(1).score.total_score);
        assertEquals(-3, p(3).score.total_score);
        assertEquals(1, p(1).settleLog.toTObject().getInt("an_kong"));
        assertEquals(206, last(1, "819").getInt("card"));
    }

    // seat 1 holds a pong of 305 and draws the fourth; seat 3 can win on 305
    void pongKong(boolean robberInTrusteeship) throws Exception {
        open(2, 3, 1, "");
        readyAll();
        cmd("entrust 3 " + (robberInTrusteeship ? 1 : 0));
        // Builds a pong of 305 as if already claimed, its group plus an OpCard of type 2, beside
        // ten tiles in hand.
        p(1).pongGroup.add(new int[] { 305, 305, 305 });
        p(1).opCardList.add(new OpCard(2, 305));
        set(cards(305, 206, 207), cards(101, 102, 105, 108, 201, 204, 207, 301, 304, 306), P2,
                cards(304, 306, 101, 102, 103, 201, 202, 203, 207, 208, 209, 309, 309));
        choose(1, RuleWeight.TYPE_PONG_KONG);
        // Adding the drawn 305 to the pong is announced as type 5, but seat 3 first gets a tip to
        // rob it.
        assertEquals(5, last(2, "815").getInt("type"));
        assertTrue(room.tipMap.containsKey(3));
    }

    @Test
    void pongKongPassedByTheRobberStands() throws Exception {
        pongKong(false);
        choose(3, 0);
        // Passed, the kong takes 3 from each other seat and seat 1 draws 206.
        assertEquals(6, p(1).score.total_score);
        assertEquals(1, p(1).settleLog.toTObject().getInt("ming_kong"));
        assertEquals(206, last(1, "819").getInt("card"));
    }

    @Test
    void pongKongTakenIsARobbedKongWin() throws Exception {
        pongKong(false);
        choose(3, RuleWeight.TYPE_WIN);
        // Robbed, the kong pays nothing: seat 1 alone pays the win of 4 and is logged dian_pao.
        assertEquals(1, p(3).winType);
        assertEquals(305, last(1, "816").getInt("win_card"));
        assertEquals(4, p(3).score.total_score);
        assertEquals(-4, p(1).score.total_score);
        assertEquals(1, p(1).settleLog.toTObject().getInt("dian_pao"));
    }

    @Test
    void robberInTrusteeshipTakesTheWinAfterTheDelay() throws Exception {
        pongKong(true);
        // With seat 3 in trusteeship the robbing win is taken without an answer.
        await(() -> last(1, "816") != null);
        assertEquals(3, last(1, "816").getInt("seat"));
    }
}
