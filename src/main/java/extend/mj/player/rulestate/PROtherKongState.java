/*
 * Handles a player claiming another player's discard as an open kong. The card is taken off the
 * discarder's discard list, the discarder is set to wait and charged three kong points, and the
 * turn moves to the claimer. The claimed card joins the claimer's hand, then four copies move into
 * a kong group and a kong record that keeps the discarder's seat. The room's active card and last
 * discard seat are cleared, the kong is broadcast, and the claimer goes straight to the draw
 * state.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.OpCard;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerDrawState;

/**
 * 明杠
 *
 */
public class PROtherKongState extends StateBase<EXPlayer>
{
	@Override
	public void enter(EXPlayer owner) 
	{
		EXRoom room = owner.getRoom();
		// activeSeat still names the discarder here, so it must be read before changeActiveSeat
		// moves the turn to the claimer.
		EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(owner.room.activeSeat);
		//从别人那里来的杠，从别人出过的手牌中扣除
		activePlayer.outcardList.remove(activePlayer.outcardList.size()-1);
		activePlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		//加分
		int fromseat = activePlayer.seat;
		// A claimed kong charges only the discarder, 3 points of kong score.
		room.addScore(owner, activePlayer, 3, EXScore.KONG);
		// 改变活动门
		EXMainServer.gameCtr.changeActiveSeat(room, owner.seat);
		// 加入手牌
		owner.cardInhand.add(owner.getRoom().activeCard);
		// 加入杠牌组
		int card = room.activeCard;
		int[] kongGroup = {card, card, card, card };
		// The record keeps fromseat; the win states later use a seat above 0 to charge only that
		// player when kongs are scored again.
		owner.kongGroup.add(kongGroup);
		// 记录操作牌
		owner.opCardList.add(new OpCard(RuleWeight.TYPE_KONG, card,fromseat));
		// 手牌中扣除
		Util.removeCard(owner.cardInhand, card, 4);
		// 重置海底牌
		room.activeCard = 0;
		// The claimed card is read into card before this reset, so clearing it here does not
		// affect the group, record or broadcast.
		room.lastDiscardSeat = 0;
		//广播杠的消息
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		opcard.addInt(card);
		opcard.addInt(card);
		EXMainServer.gameCtr.actionCard(owner, card, RuleWeight.TYPE_KONG, fromseat, opcard);
		owner.settleLog.add("ming_kong");
		//进摸牌状态
		toNextState(owner);
	}

	@Override
	public void toNextState(EXPlayer owner) 
	{
		owner.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
	}

	@Override
	public void exit(EXPlayer owner) 
	{
		
	}

	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param) 
	{
		
	}

}
