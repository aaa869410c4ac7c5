/*
 * Records mahjong steps for replays on top of BasePlayBack. The constructor adds the deck's
 * remaining count to the header info, each player entry gains hand, total score and piaoNiao, and
 * each add method wraps one step's fields into a named command passed to addCommand.
 * EXGameController calls these alongside the matching client messages.
 */
package extend.mj;

import com.game.Util;
import com.game.data.BasePlayBack;
import com.game.data.Player;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

public class EXPlayBack extends BasePlayBack {

    public EXPlayBack(EXRoom room) {
        super(room);

        // Read once at construction, so left_card is the deck count when the replay object is
        // made, not at the end of the round.
        info.putInt("left_card", room.card.getCount());
    }

    /**
     * Adds the mahjong fields to the base player entry; the cast requires every player in the room
     * to be an EXPlayer.
     */
    @Override
    protected ITObject getPlayerInfo(Player player) {

        ITObject obj = super.getPlayerInfo(player);

        EXPlayer p = (EXPlayer) player;
        ITArray cardInhand = Util.toTArray(p.cardInhand);
        obj.putTArray("hand_card", cardInhand);
        obj.putInt("score", player.score.total_score);
        obj.putInt("piao_niao", p.piaoNiao);

        return obj;
    }

    /**
     * left_count is passed in by the caller rather than read from the deck.
     */
    public void addGetCardCommand(int seat, int card, int left_count) {

        ITObject data = TObject.newInstance();
        data.putInt("card", card);
        data.putInt("left_count", left_count);
        addCommand("GetCard", seat, data);
    }

    public void addOutCardCommand(int seat, int card) {

        ITObject data = TObject.newInstance();
        data.putInt("card", card);
        addCommand("OutCard", seat, data);
    }

    public void addOutCardKongCommand(int seat, ITArray card) {

        ITObject data = TObject.newInstance();
        data.putTArray("cardList", card);
        addCommand("OutCardKong", seat, data);
    }

    public void addActionCommand(int seat, int type, int card, int from_seat, ITArray opcardArray) {

        ITObject cmdData = TObject.newInstance();
        cmdData.putInt("card", card);
        cmdData.putInt("type", type);
        cmdData.putInt("from_seat", from_seat);

        if (opcardArray != null) {
            cmdData.putTArray("opcard", opcardArray);
        }

        addCommand("Action", seat, cmdData);
    }

    public void addWinCardCommand(int seat, boolean zimo) {

        ITObject cmdData = TObject.newInstance();

        addCommand("Win", seat, cmdData);
    }

    /**
     * param is stored as it is, so the Niao command shares its object with the broadcast built in
     * sendNiaoEvt.
     */
    public void addNiaoCommand(int seat, ITObject param) {
        addCommand("Niao", seat, param);
    }
}
