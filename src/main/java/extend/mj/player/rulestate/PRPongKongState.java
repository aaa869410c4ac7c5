/*
 * Turns one of the player's existing pongs into a kong using a card from their own hand. One copy
 * leaves the hand, and the pong group and pong record are replaced by a kong group and a kong
 * record. The card is kept in room.activeCard so that a robbing win can be checked. When qiangkong
 * is off or room.tipMap is empty, toNextState charges three kong points through addAllScore and
 * moves to drawing. Otherwise the player waits in EXPlayerWaitKongWinState.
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
import extend.mj.player.state.EXPlayerWaitKongWinState;
import extend.mj.uitl.CardUtil;

/**
 * 碰杠
 *
 */
public class PRPongKongState extends StateBase<EXPlayer>
{
	@Override
	public void enter(EXPlayer owner) 
	{
		EXRoom room = owner.getRoom();
		ITArray opCard = owner.opCard;
		int card = opCard.getInt(0);
		// 手牌中扣除
		Util.removeCard(owner.cardInhand, card, 1);
		// 碰牌组中扣掉
		CardUtil.removeGroup(owner.pongGroup, card);
		//扣除碰
		CardUtil.removeOpcard(owner.opCardList, new OpCard(RuleWeight.TYPE_PONG, card));
		//加入杠
		int[] kong = { card, card, card, card };
		owner.kongGroup.add(kong);
		// This record is built without a source seat, unlike the claimed kong, which stores the
		// discarder's seat.
		owner.opCardList.add(new OpCard(RuleWeight.TYPE_KONG, card));
		//通知
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		EXMainServer.gameCtr.actionCard(owner, card, RuleWeight.TYPE_PONG_KONG, owner.seat, opcard);
		//存入activeCard 用于判断点杠
		room.activeCard = card;
		boolean qiangkong = room.config.getBoolean("qiangkong");
		if(qiangkong == true)
		{
			// 广播服务端明杠的消息
			owner.room.broadCastToServer(owner.playerid, "kong_win", null);
			// 无人可抢杠则直接继续，否则等待抢杠
			if(room.tipMap.size() == 0)
			{
				toNextState(owner);
			}
			else
			{
				owner.stateMachine.changeState(Global.getState(EXPlayerWaitKongWinState.class));
			}
		}
		else
		{
			toNextState(owner);
		}
	}

	@Override
	public void toNextState(EXPlayer owner) 
	{
		owner.settleLog.add("ming_kong");
		// Scoring happens here rather than in enter, so on the waiting path the points are charged
		// only if toNextState is called later.
		owner.getRoom().addAllScore(owner, 3, EXScore.KONG);
		
		owner.getRoom().activeCard = 0;
		//进摸牌
		owner.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
	}
}
