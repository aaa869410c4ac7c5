/*
 * Checks how room options become settings: indexes for the score cap and base score, defaults, the
 * rules each game forces, piao niao by choice or fixed, and the reshuffle delay before a deal.
 */
package extend.mj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RoomSetupTest extends TableTest {

    @Test
    void optionIndexesGiveCapAndBaseScore() throws Exception {
        // fengding_score indexes these caps and di_fen index i gives base i + 2, so index 3 gives
        // cap 45 and base 5.
        int[] caps = { 0, 35, 40, 45 };
        for (int index = 0; index < 4; index++) {
            open(2, 2, 1, "\"fengding_score\":" + index + ",\"di_fen\":" + index);
            assertEquals(caps[index], room.fengdingScore);
            assertEquals(index + 2, room.di_fen);
        }
        open(2, 2, 1, "");
        assertEquals(2, room.di_fen);
        assertFalse(room.config.getBoolean("fengding"));
        assertEquals(0, room.config.getInt("piao_niao"));
        assertEquals(1, room.config.getInt("niao_opt_score"));
        assertFalse(room.config.getBoolean("wuguijiabei"));
    }

    @Test
    void gameOneAndOtherGamesForceTheirRules() throws Exception {
        // Game 1 overrides the given qiangkong, dianpao, laizi8 and jiangma, while niao_score 3 is
        // kept as given.
        open(1, 2, 1, "\"qiangkong\":false,\"dianpao\":true,\"laizi8\":true,\"jiangma\":2,\"niao_score\":3");
        assertTrue(room.config.getBoolean("qiangkong"));
        assertFalse(room.config.getBoolean("dianpao"));
        assertFalse(room.config.getBoolean("laizi8"));
        assertEquals(0, room.config.getInt("jiangma"));
        assertEquals(3, room.niao_score);

        // Game 2 forces laizi on and dianpao, zhuangxian and qianggang_type off; niao 0 takes the
        // bird score from niao_opt_score, niao 1 gives 1 whatever it says.
        open(2, 2, 1, "\"laizi\":false,\"dianpao\":true,\"zhuangxian\":true,\"qianggang_type\":1,\"niao\":0,"
                + "\"niao_opt_score\":2");
        assertTrue(room.config.getBoolean("laizi"));
        assertFalse(room.config.getBoolean("dianpao"));
        assertFalse(room.config.getBoolean("zhuangxian"));
        assertEquals(0, room.config.getInt("qianggang_type"));
        assertEquals(2, room.niao_score);
        open(2, 2, 1, "\"niao\":1,\"niao_opt_score\":2");
        assertEquals(1, room.niao_score);
    }

    @Test
    void piaoNiaoByChoiceWaitsForTheLastAnswer() throws Exception {
        open(2, 3, 1, "\"piao_niao\":1");
        // Seat 3 is in trusteeship, so it gets no prompt and its answer 0 is announced at once.
        cmd("entrust 3 1");
        readyAll();
        assertNull(last(3, "833"));
        assertEquals(1, events(1, "834").size());
        assertEquals(0, last(1, "834").getInt("num"));
        cmd("1 612 {\"id\":2}");
        assertNull(last(1, "811"));
        cmd("2 612 {\"id\":1}");
        // Seat 2's answer is the last, so the deal follows: seat 3 has now seen all three answers,
        // the last being 1.
        assertEquals(3, events(3, "834").size());
        assertEquals(1, last(3, "834").getInt("num"));
        assertEquals(2, p(1).piaoNiao);
        assertEquals(13, list(last(2, "811").getTArray("card_list")).size());
    }

    @Test
    void fixedPiaoNiaoDealsAtOnce() throws Exception {
        // Fixed mode: piao_niao_opt 0..2 gives opt + 1 without prompting, and seat 1 sees both
        // seats' 834 before the deal.
        for (int opt = 0; opt < 3; opt++) {
            open(2, 2, 1, "\"piao_niao\":2,\"piao_niao_opt\":" + opt);
            readyAll();
            assertEquals(2, events(1, "834").size());
            assertEquals(opt + 1, p(2).piaoNiao);
            assertEquals(opt + 1, last(1, "834").getInt("num"));
            assertEquals(13, list(last(2, "811").getTArray("card_list")).size());
        }
    }

    @Test
    void reshuffleDelaysTheDealUnlessDismissed() throws Exception {
        open(2, 2, 2, "");
        // After xipai the deal waits about 4 s: at ready only xi_pai reached seat 1, and the 820
        // comes no sooner than 3.9 s.
        cmd("xipai 2");
        readyAll();
        long start = System.currentTimeMillis();
        assertEquals(1, p(1).session.sent.size());
        assertEquals("xi_pai", p(1).session.sent.get(0).getKey());
        while (last(2, "820") == null && System.currentTimeMillis() - start < 6000) {
            Thread.sleep(50);
        }
        assertTrue(System.currentTimeMillis() - start >= 3900);
        assertEquals(1, last(2, "820").getInt("seat"));

        open(2, 2, 2, "");
        cmd("xipai 1");
        readyAll();
        // Dismissing during that delay cancels the pending deal and ends with type 2.
        cmd("dismiss");
        Thread.sleep(4500);
        assertNull(last(1, "811"));
        assertEquals(2, last(2, "817").getInt("type"));
    }
}
