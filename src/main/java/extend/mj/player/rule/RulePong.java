/*
 * Offers a pong on the discarded card when Util.checkCard finds two copies in the hand. When the
 * pong is accepted, it records cards that must not later be extended to a kong, then switches to
 * PRPongState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRPongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

/**
 * 判断玩家能否碰别人打出来的牌
 */

@SuppressWarnings("unused")
public class RulePong implements IRuleBase{

	@Override
	public boolean condition(EXPlayer player) {
		EXRoom room = player.getRoom();
		int eventCard = room.activeCard;
		
		// As with the discard kong, a red dragon discard and an entrusted player are excluded.
		if(eventCard == Config.HONGZHONG || player.isEntrust())
			return false;
		
		if (Util.checkCard(eventCard, player.cardInhand, 2)) {
			ITArray opcard = TArray.newInstance();
			opcard.addInt(eventCard);
			Tip tip = new Tip(eventCard, opcard, RuleWeight.PONG, this, RuleWeight.TYPE_PONG);
			player.tipMgr.addTip(tip);
			return true;
		}
		
		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		// If the hand already held three copies, so the card could have been konged, the card goes
		// into notPongKongList and RulePongKong skips it on later turns.
		if(Util.checkCard(tip.card, player.cardInhand, 3))
			player.notPongKongList.add(tip.card);
		player.stateMachine.changeState(Global.getState(PRPongState.class));
	}

}
