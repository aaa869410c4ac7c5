/*
 * Checks server start and the first deal: the controller, state overrides and rule tables
 * EXMainServer installs, sorted 13-tile hands with the banker's extra draw, and the red dragons
 * given to a white player.
 */
package extend.mj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.room.state.RoomStartGameState;
import com.taurus.core.entity.ITObject;

import extend.mj.player.state.EXPlayerDrawTipState;
import extend.mj.player.state.EXPlayerWaitState;
import extend.mj.room.state.EXRoomStartGameState;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StartAndDealTest extends TableTest {

    @Test
    void serverStartInstallsControllerStatesAndRules() throws Exception {
        open(2, 2, 1, "");
        // Starting EXMainServer replaces the shared controller and the base player and room states
        // with this game's subclasses.
        assertSame(EXMainServer.gameCtr, Global.gameCtr);
        assertTrue(Global.gameCtr instanceof EXGameController);
        assertTrue(Global.getState(PlayerWaitState.class) instanceof EXPlayerWaitState);
        assertTrue(Global.getState(RoomStartGameState.class) instanceof EXRoomStartGameState);
        assertSame(Global.getState(EXPlayerDrawTipState.class),
                EXMainServer.playerRuleMgr.tipMap.get(PlayerRuleManager.DRAW_RULE));
        assertEquals(3, EXMainServer.playerRuleMgr.ruleMap.get(PlayerRuleManager.OTHER_DISCARD_RULE).size());
    }

    @Test
    void roundStartDealsThirteenSortedTilesAndBankerDraws() throws Exception {
        open(2, 4, 1, "");
        readyAll();
        // Wall plus every hand must rebuild the whole tile set.
        List<Integer> all = new ArrayList<>(room.card.cardList);
        for (int id = 1; id <= 4; id++) {
            ITObject deal = last(id, "811");
            List<Integer> hand = list(deal.getTArray("card_list"));
            assertEquals(13, hand.size());
            List<Integer> sorted = new ArrayList<>(hand);
            Collections.sort(sorted);
            assertEquals(sorted, hand);
            // Seat 1 is banker in round 1 and takes the first turn.
            assertEquals(1, deal.getInt("bank_seat"));
            assertEquals(1, deal.getInt("round"));
            assertEquals(1, last(id, "820").getInt("seat"));
            all.addAll(p(id).cardInhand);
        }
        // 108 suit tiles and 4 red dragons: 52 dealt, 1 drawn by the banker
        assertEquals(112, all.size());
        assertEquals(4, Collections.frequency(all, 412));
        // 59 = 112 - 4 × 13 dealt - 1 banker draw; only the banker sees its drawn tile, the others
        // see 0.
        assertEquals(59, last(1, "819").getInt("left_count"));
        assertEquals(p(1).drawCard, last(1, "819").getInt("card"));
        assertEquals(0, last(2, "819").getInt("card"));
        assertEquals(4, room.playBackData.info.getTArray("players").size());
    }

    @Test
    void whitePlayerIsDealtRedDragons() throws Exception {
        host.start("extend.mj.EXMainServer", 2);
        // laizi8 puts 8 red dragons in the set, 116 tiles, so after 13 + 13 dealt and 1 drawn the
        // wall holds 89.
        cmd("room {\"maxPlayers\":2,\"options\":{" + OPTIONS + ",\"laizi8\":true}}");
        room = (EXRoom) host.room;
        cmd("join 1 {\"is_white\":true}");
        cmd("join 2");
        readyAll();
        assertTrue(Collections.frequency(list(events(1, "811").get(0).getTArray("card_list")), 412) >= 3);
        assertEquals(116 - 27, room.card.getCount());

        // game 1 without red dragons: the white player gets a plain hand
        open(1, 2, 1, "\"laizi\":false");
        // Marked white after joining; game 1 with laizi off has no red dragons, so the hand is a
        // plain 13.
        p(1).is_white = true;
        readyAll();
        assertEquals(13, events(1, "811").get(0).getTArray("card_list").size());
    }
}
