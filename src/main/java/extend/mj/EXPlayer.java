/*
 * Per-player mahjong state: hand and discards, meld groups, claim tips, settlement tally and round
 * flags such as louhu, piaoNiao and fengding. EXGameController changes the hand and discard list
 * as cards are dealt, drawn and played, and reads them back for results, reloads and replays.
 * clear resets the round state, but this override leaves settleLog, opCard, winCard, winType and
 * forceCheckWin as they are, so settleLog carries over between rounds.
 */
package extend.mj;

import com.game.Util;
import com.game.data.Player;
import com.game.data.Room;
import com.game.data.Score;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import extend.mj.tip.TipManager;

import java.util.ArrayList;
import java.util.List;

public class EXPlayer extends Player {

    /**
     * Sorted right after dealing; getCard appends drawn cards at the end and outCard removes
     * discards.
     */
    public List<Integer> cardInhand;

    public List<Integer> outcardList;

    public ITArray opCard;

    public int drawCard = 0;// 摸得那张牌

    public int winCard = 0;

    public List<int[]> pongGroup;

    public List<int[]> kongGroup;

    public List<int[]> selfKongGroup;

    public List<OpCard> opCardList;

    public TipManager tipMgr;

    public SettleLog settleLog;

    public boolean louhu = false;

    public boolean forceCheckWin = false;

    public int winType = 0;

    public List<Integer> notPongKongList = new ArrayList<>();

    public int niaoCount;

    public int piaoNiao;

    public boolean fengding;

    /**
     * Creates every list, the tip manager and the tally up front, so none of these fields is null
     * after construction.
     */
    public EXPlayer(int playerid, Room table, String session_id) {
        super(playerid, table, session_id);

        this.cardInhand = new ArrayList<>();
        this.outcardList = new ArrayList<>();

        this.pongGroup = new ArrayList<>();
        this.kongGroup = new ArrayList<>();
        this.selfKongGroup = new ArrayList<>();

        this.opCardList = new ArrayList<>();

        this.opCard = new TArray();

        this.tipMgr = new TipManager(this);

        this.settleLog = new SettleLog();

        // All five tally keys start at 0, so each one is present from the start.
        this.settleLog.put(Config.SETTLE_DIAN_PAO, 0);
        this.settleLog.put(Config.SETTLE_JIE_PAO, 0);
        this.settleLog.put(Config.SETTLE_ZIMO, 0);
        this.settleLog.put(Config.SETTLE_AN_KONG, 0);
        this.settleLog.put(Config.SETTLE_MING_KONG, 0);

        this.fengding = false;
    }

    /**
     * Supplies an EXScore bound to this player; the result code reads its round_log.
     */
    protected Score newScore() {
        return new EXScore(this);
    }

    /**
     * Clears opCard before copying, so each call replaces the previous contents rather than
     * appending.
     */
    public void initOpCard(ITArray opcard) {

        this.opCard.clear();

        for (int i = 0; i < opcard.size(); i++) {
            this.opCard.addInt(opcard.getInt(i));
        }
    }

    /**
     * The hand goes out only as card_count, never the cards themselves; melds go out as type and
     * card pairs from opCardList.
     */
    @Override
    public ITObject getReloadInfo() {
        ITObject playerData = super.getReloadInfo();
        ITArray disCard = Util.toTArray(outcardList);
        playerData.putTArray("outcard_list", disCard);
        playerData.putInt("card_count", cardInhand.size());
        playerData.putInt("score", this.score.total_score);
        playerData.putInt("piao_niao", this.piaoNiao);

        ITArray opcards = TArray.newInstance();
        for (OpCard opcard : opCardList) {
            ITObject opcardParam = new TObject();
            opcardParam.putInt("type", opcard.type);
            opcardParam.putInt("card", opcard.card);
            opcards.addTObject(opcardParam);
        }

        playerData.putTArray("opcard", opcards);
        return playerData;
    }

    /**
     * Resets hand, discards, melds, flags and the round score after the base reset; settleLog and
     * total_score are not touched here.
     */
    @Override
    public void clear() {
        super.clear();

        this.cardInhand.clear();
        this.notPongKongList.clear();

        this.winer = 0;
        this.louhu = false;
        this.outcardList.clear();
        this.drawCard = 0;

        this.kongGroup.clear();
        this.pongGroup.clear();
        this.selfKongGroup.clear();
        this.opCardList.clear();

        this.score.resetRound();

        this.niaoCount = 0;
        this.piaoNiao = 0;
        this.fengding = false;
    }

    /**
     * The cast holds because newRoom creates every room as an EXRoom.
     */
    public EXRoom getRoom() {
        return (EXRoom) this.room;
    }
}
