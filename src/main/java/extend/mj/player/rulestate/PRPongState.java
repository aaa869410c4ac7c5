/*
 * Handles a player claiming another player's discard as a pong. The card is taken off the
 * discarder's discard list, the discarder is set to wait, and the turn moves to the claimer. The
 * claimed card joins the hand, then three copies move into a pong group and a pong record, and the
 * room's active card and last discard seat are cleared. After broadcasting, the claimer goes to
 * the discard state with drawCard set to 0. The exception is when the CHOW_PONG_DISCARD_RULE
 * condition holds, in which case enter leaves the state as it is.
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
import extend.mj.OpCard;
import extend.mj.PlayerRuleManager;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerDiscardState;

/**
 * 碰牌
 *
 */
public class PRPongState extends StateBase<EXPlayer>
{

	@Override
	public void enter(EXPlayer owner) 
	{
		EXRoom room = (EXRoom)owner.room;
		EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(owner.room.activeSeat);
		//从别人那里碰的牌，从别人出过的手牌中扣除
		activePlayer.outcardList.remove(activePlayer.outcardList.size()-1);
		activePlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		// The seat is captured before changeActiveSeat so that the broadcast names the discarder.
		int fromseat = activePlayer.seat;
		// 改变活动门
		EXMainServer.gameCtr.changeActiveSeat(room, owner.seat);
		// 加入手牌
		owner.cardInhand.add(room.activeCard);
		// 加入碰牌组
		int card = room.activeCard;
		int[] pongGroup = { card, card, card };
		owner.pongGroup.add(pongGroup);
		// 手牌中扣除
		Util.removeCard(owner.cardInhand, card, 3);
		// 重置海底牌
		room.activeCard = 0;
		room.lastDiscardSeat = 0;
		// 记录操作牌
		owner.opCardList.add(new OpCard(RuleWeight.TYPE_PONG, card));
		//广播碰的消息
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		opcard.addInt(card);
		EXMainServer.gameCtr.actionCard(owner, card, RuleWeight.TYPE_PONG, fromseat, opcard);
		//检测巴代情况
		boolean badai =  EXMainServer.playerRuleMgr.condition(PlayerRuleManager.CHOW_PONG_DISCARD_RULE, owner, false);
		// When a chow/pong discard rule holds, the player stays here and another rule moves them on
		// instead.
		if (!badai) 
		{
			//进出牌状态
			toNextState(owner);
		}
	}

	@Override
	public void toNextState(EXPlayer owner) 
	{
		//碰完以后无需摸牌
		owner.drawCard = 0;
		//进出牌状态
		owner.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}

	
	
}
