/*
 * Turns client requests into player state-machine events and pushes each game step out to clients.
 * The two @ActionKey handlers forward action and discard requests as EXActionEvent events; the
 * other public methods each carry out one step: dealing, drawing, discarding, claiming, winning,
 * drawing birds or settling. Several of them both message clients and add the same step to the
 * room's EXPlayBack, so the replay holds what clients were shown. Some also update shared room
 * state (activeSeat, activeCard, lastDiscardSeat, currenDiscardSeat) and the player's hand, which
 * later steps read.
 */
package extend.mj;

import com.game.GameController;
import com.game.Global;
import com.game.Util;
import com.game.data.Player;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;
import com.taurus.core.routes.ActionKey;
import com.taurus.permanent.data.Session;

import extend.mj.tip.Tip;
import extend.mj.tip.TipManager;

import java.util.Collections;
import java.util.Map;

public class EXGameController extends GameController {

    /**
     * With debug logging on, id 0 is logged as a pass, and any other id is looked up in the
     * player's TipManager so the chosen tip's weight and card are logged; an id with no tip logs
     * nothing. The request goes to the state machine whatever the id.
     */
    @ActionKey(Config.GAME_ACTION)
    public void RouterAction(Session sender, ITObject params, int gid, Player owner) {
        if (Global.loggerDebug) {
            int id = params.getInt("id");
            if (id == 0) {
                Global.logger.info(owner + " pass!");
            } else {
                TipManager tipMgr = ((EXPlayer) owner).tipMgr;
                if (tipMgr.tipMap.containsKey(id)) {
                    Tip tip = tipMgr.tipMap.get(id);
                    Global.logger.info(owner + " select_action type:" + tip.weight + " card:" + tip.card);
                }
            }
        }
        owner.stateMachine.execute(EXActionEvent.EVENT_ACTION, 0, params);
    }

    /**
     * Discard requests go straight to the player's state machine with params unchanged and no
     * checks here.
     */
    @ActionKey(Config.GAME_DIS_CARD)
    public void RouterDisCard(Session sender, ITObject params, int gid, Player owner) {
        owner.stateMachine.execute(EXActionEvent.EVENT_DISCARD, 0, params);
    }

    /**
     * getCard reports room.activeSeat as the drawing seat, so the active seat must be switched to
     * the drawer before getCard is called.
     */
    public void changeActiveSeat(EXRoom owner, int activeSeat) {
        owner.activeSeat = activeSeat;

        TObject param = new TObject();
        param.putInt("seat", activeSeat);
        owner.broadCastToClient(0, Config.GAME_EVT_CHANGE_ACTIVE_PLAYER, param);
    }

    /**
     * Two messages are built: the drawer gets the real card by sendEvent, while the room broadcast
     * built from otherParam carries card 0, so the drawn card stays hidden. Both use
     * room.activeSeat rather than player.seat. drawCard must be set beforehand, since it is both
     * sent and added to the hand here.
     */
    public void getCard(EXPlayer player, int leftCount) {

        ITObject otherParam = new TObject();
        otherParam.putInt("card", 0);
        otherParam.putInt("seat", player.room.activeSeat);
        otherParam.putInt("left_count", leftCount);

        ITObject param = new TObject();
        param.putInt("card", player.drawCard);
        param.putInt("seat", player.room.activeSeat);
        param.putInt("left_count", leftCount);

        player.sendEvent(Config.GAME_EVT_DRAW, param);
        // The drawn card is appended at the end, so the hand is no longer sorted after a draw.
        player.cardInhand.add(player.drawCard);
        if (Global.loggerDebug) {
            Global.logger.info(player + " drawcard[" + player.drawCard + "]");
        }
        player.room.broadCastToClient(player.playerid, Config.GAME_EVT_DRAW, otherParam);
        ((EXPlayBack) player.getRoom().playBackData).addGetCardCommand(player.room.activeSeat, player.drawCard, leftCount);
    }

    /**
     * Broadcasts the discard first. It then stores it as the room's activeCard, sets
     * lastDiscardSeat to this seat and resets currenDiscardSeat to 0, which discardTipEvent sets
     * again for the next discarder. Finally it removes the card from the hand and raises
     * EVENT_OTHER_DISCARD, so handlers of that event see the updated room and hand.
     */
    public void outCard(EXPlayer player, int discard) {
        ITObject response = new TObject();
        response.putInt("seat", player.seat);
        response.putInt("card", discard);
        player.room.broadCastToClient(0, Config.GAME_EVT_DISCARD, response);

        EXRoom room = player.getRoom();
        ((EXPlayBack) room.playBackData).addOutCardCommand(player.seat, discard);
        room.activeCard = discard;
        room.lastDiscardSeat = player.seat;
        room.currenDiscardSeat = 0;
        player.outcardList.add(discard);

        Util.removeCard(player.cardInhand, discard, 1);
        if (Global.loggerDebug) {
            Global.logger.info(player + " outcard[" + discard + "]");
        }
        room.broadCastToServer(player.playerid, EXActionEvent.EVENT_OTHER_DISCARD, discard);
    }

    /**
     * Only announces and records a claim by type, card and from_seat; it changes no hand, meld
     * group or room field, so callers must update player state themselves. opcard is sent and
     * recorded only when opcardArray is non-null.
     */
    public void actionCard(EXPlayer player, int card, int type, int from_seat, ITArray opcardArray) {
        ITObject paramBroadCast = new TObject();
        paramBroadCast.putInt("playerid", player.playerid);
        paramBroadCast.putInt("card", card);
        paramBroadCast.putInt("type", type);
        paramBroadCast.putInt("from_seat", from_seat);
        if (opcardArray != null) {
            paramBroadCast.putTArray("opcard", opcardArray);
        }

        EXRoom room = player.getRoom();
        if (Global.loggerDebug) {
            Global.logger.info(String.format("%s from_seat:%d card:%d type:%d ", player, from_seat, card, type));
        }
        room.broadCastToClient(0, Config.GAME_EVT_ACTION, paramBroadCast);
        ((EXPlayBack) room.playBackData).addActionCommand(player.seat, type, card, from_seat, opcardArray);
    }

    /**
     * For each player, in playerMapById order: replaces the hand with a new deal from the room's
     * card source, passing the player's is_white flag. It then sorts the hand, sends it with the
     * banker seat and round number, and moves the player into the wait state.
     */
    public void dealCard(EXRoom owner) {
        for (Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet()) {
            EXPlayer player = (EXPlayer) entry.getValue();
            player.cardInhand = owner.card.deal(player.is_white);
            Collections.sort(player.cardInhand);
            if (Global.loggerDebug) {
                Global.logger.info(player + " cardlist:" + player.cardInhand);
            }
            ITObject param = new TObject();
            ITArray handCard = Util.toTArray(player.cardInhand);
            param.putTArray("card_list", handCard);
            param.putInt("bank_seat", player.room.bankerSeat);
            param.putInt("round", player.room.round);
            player.sendEvent(Config.GAME_EVT_PLAYER_DEAL, param);
            // PlayerWaitState is the key under which EXMainServer registers EXPlayerWaitState, so
            // this is the mahjong wait state.
            player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
        }

        Global.logger
                .info("dealCard() ===> round = " + owner.round);
    }

    public void tipEvent(EXPlayer owner) {
        ITObject param = owner.tipMgr.toMP();
        owner.sendEvent(Config.GAME_EVT_FZTIPS, param);
    }

    /**
     * Stores the seat expected to discard before prompting; outCard resets it to 0 once the
     * discard is made.
     */
    public void discardTipEvent(EXPlayer owner) {
        owner.getRoom().currenDiscardSeat = owner.seat;
        owner.sendEvent(Config.GAME_EVT_DISCARD_TIP, null);
    }

    /**
     * Broadcasts the winner's whole hand, win_card and from_seat; a from_seat equal to the
     * winner's seat is logged as a self-drawn win. The replay entry stores only the seat.
     */
    public void winEvent(EXPlayer owner, int from_seat, int win_card) {

        ITArray cardInHand = TArray.newInstance();
        for (int card : owner.cardInhand) {
            cardInHand.addInt(card);
        }

        ITObject param = new TObject();
        param.putTArray("card", cardInHand);
        param.putInt("seat", owner.seat);
        param.putInt("win_card", win_card);
        param.putInt("from_seat", from_seat);

        if (Global.loggerDebug) {
            Global.logger.info(owner + " hupai![" + (owner.seat == from_seat ? "self" : "other") + "]");
        }
        EXRoom room = owner.getRoom();
        room.broadCastToClient(0, Config.GAME_EVT_HU, param);
        ((EXPlayBack) room.playBackData).addWinCardCommand(owner.seat, false);
    }

    /**
     * Sends every bird in room.niao through CardNiao.toMP, so playerId is left out. start_seat
     * comes from the seat argument, while the replay entry is filed under owner.seat and reuses
     * the broadcast payload as its data.
     */
    public void sendNiaoEvt(EXPlayer owner, int seat) {
        EXRoom room = owner.getRoom();
        ITObject param = new TObject();

        ITArray array = new TArray();
        for (int index = 0; index < room.niao.size(); index++) {
            array.addTObject(room.niao.get(index).toMP());
        }

        param.putTArray("niao", array);
        param.putInt("start_seat", seat);
        room.broadCastToClient(0, Config.GAME_EVT_NIAO, param);

        ((EXPlayBack) room.playBackData).addNiaoCommand(owner.seat, param);
    }

    public void piaoNiaoTipEvent(EXPlayer owner) {
        owner.sendEvent(Config.GAME_EVT_PIAONIAO_TIP, null);
    }

    /**
     * Broadcasts the player's current piaoNiao value with their seat, so piaoNiao must be set
     * before this is called.
     */
    public void piaoNiaoEvent(EXPlayer owner) {
        ITObject param = new TObject();
        param.putInt("seat", owner.seat);
        param.putInt("num", owner.piaoNiao);

        owner.room.broadCastToClient(0, Config.GAME_EVT_PIAONIAO, param);
    }

    /**
     * Builds one round's result for roomResult and roomTotalResult: room flags, the two extra
     * scores, every bird and, for each player, the hand and the round's score parts from
     * round_log.
     */
    private ITObject getRoomResultData(EXRoom owner) {
        ITObject mp = TObject.newInstance();
      
        mp.putBoolean("liuju", owner.liuju);
        mp.putInt("xipai_score", owner.xi_pai_score);
        mp.putInt("anchou_score", owner.an_chou_score);
        // activeSeat must name a seated player, since the player looked up in playerMapBySeat is
        // dereferenced directly.
        mp.putInt("active_player", owner.playerMapBySeat.get(owner.activeSeat).playerid);
        // Whole seconds since the epoch, from integer division of milliseconds.
        mp.putLong("time", System.currentTimeMillis() / 1000L);
     
        ITArray niao = new TArray();
        for (int index = 0; index < owner.niao.size(); index++) {
            niao.addTObject(owner.niao.get(index).toMP());
        }
        mp.putTArray("niao", niao);

        ITArray infoList = new TArray();
        for (Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet()) {
            EXPlayer player = (EXPlayer) entry.getValue();

            ITObject param = new TObject();
            param.putInt("seat", player.seat);
            param.putInt("win_card", player.winCard);
            // is_win is true only when winer equals 1; any other value reports as not winning.
            param.putBoolean("is_win", player.winer == 1);
            param.putInt("hu_score", player.score.round_log.get(EXScore.WIN));
            param.putInt("niao_score", player.score.round_log.get(EXScore.NIAO));
            param.putInt("gang_score", player.score.round_log.get(EXScore.KONG));
            param.putInt("piao_niao_score", player.score.round_log.get(EXScore.PIAO_NIAO));
            player.hp_info(param);
            param.putInt("round_score", player.score.round_score);
            param.putInt("total_score", player.score.total_score);

            ITArray handCard = Util.toTArray(player.cardInhand);
            param.putTArray("hand_card", handCard);
            infoList.addTObject(param);
        }

        mp.putTArray("info_list", infoList);

        return mp;
    }

    /**
     * type 0 marks a single-round result; the same result object is both stored in the replay and
     * sent.
     */
    public void roomResult(EXRoom owner) {
        ITObject mp = TObject.newInstance();
        mp.putInt("type", 0);
        ITObject result = getRoomResultData(owner);
        owner.playBackData.addResult(result);
        mp.putTObject("result", result);
        owner.broadCastToClient(0, Config.GAME_EVT_RESULT1, mp);
    }

    /**
     * type is 2 when dissmiss is set and 1 otherwise. Only the non-dismissed case adds the last
     * round's result, and stores it in the replay, so a dismissed room's total carries no round
     * result. total_result lists each player's seat, settle_log, total_score and hp_info fields.
     */
    public void roomTotalResult(EXRoom owner, boolean dissmiss) {

        ITObject data = TObject.newInstance();
        data.putLong("time", System.currentTimeMillis() / 1000L);

        ITArray infoList = new TArray();
        for (Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet()) {
            EXPlayer player = (EXPlayer) entry.getValue();
            ITObject param = new TObject();
            param.putInt("seat", player.seat);
            param.putTObject("settle_log", player.settleLog.toTObject());
            param.putInt("total_score", player.score.total_score);
            player.hp_info(param);
            infoList.addTObject(param);
        }

        data.putTArray("info_list", infoList);

        ITObject mp = TObject.newInstance();
        mp.putInt("type", dissmiss ? 2 : 1);
        if (!dissmiss) {
            ITObject result = getRoomResultData(owner);
            owner.playBackData.addResult(result);
            mp.putTObject("result", result);
        }
        mp.putTObject("total_result", data);
        owner.broadCastToClient(0, Config.GAME_EVT_RESULT1, mp);
    }
}
