/*
 * Makes a concealed kong from the card in owner.opCard at index 0. Four copies leave the hand for
 * selfKongGroup, a self-kong record is added, and all four are broadcast. addAllScore then awards
 * three kong points before the player moves to the draw state.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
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
 * 暗杠
 *
 */
public class PRSelfKongState extends StateBase<EXPlayer>
{
	@Override
	public void enter(EXPlayer owner) 
	{
		
		EXRoom room = owner.getRoom();
		
		ITArray opCard = owner.opCard;
		int card = opCard.getInt(0);
		// 手牌中扣除
		Util.removeCard(owner.cardInhand, card, 4);
		// 加入杠牌组
		int[] kongGroup = { card, card, card, card };
		owner.selfKongGroup.add(kongGroup);
	
		// 记录操作牌
		owner.opCardList.add(new OpCard(RuleWeight.TYPE_SELF_KONG, card));
		//广播杠的消息
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		opcard.addInt(card);
		opcard.addInt(card);
		opcard.addInt(card);
		EXMainServer.gameCtr.actionCard(owner, card, RuleWeight.TYPE_SELF_KONG, owner.seat, opcard);
		//加分
		room.addAllScore(owner, 3, EXScore.KONG);
		//摸牌状态
		owner.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
		// The log entry is added after changeState, so anything the draw state does on entry runs
		// before it.
		owner.settleLog.add("an_kong");
	}

	
}
