/*
 * Checks whether a player can kong the card another player just discarded (room.activeCard). On a
 * match it adds a KONG-weighted tip with type TYPE_KONG, and choosing that tip switches the player
 * to PROtherKongState.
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
import extend.mj.player.rulestate.PROtherKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

/**
 * 判断玩家能否杠别人打出来的牌（包括顶、点杠）
 */
@SuppressWarnings("unused")
public class RuleOtherKong implements IRuleBase{

	@Override
	public boolean condition(EXPlayer player) {
		EXRoom room = player.getRoom();
		int eventCard = room.activeCard;
		
		// A red dragon discard is never offered for kong, and an entrusted player gets no kong
		// prompt.
		if(eventCard == Config.HONGZHONG || player.isEntrust())
			return false;
		
		// Util.checkCard is asked for three copies of the discard in the hand, which make four
		// with the discard.
		if (Util.checkCard(eventCard, player.cardInhand, 3)) {
			ITArray opcard = TArray.newInstance();
			opcard.addInt(eventCard);
			// The tip carries the discard as both its card and its only operand.
			Tip tip = new Tip(eventCard, opcard, RuleWeight.KONG, this, RuleWeight.TYPE_KONG);
			player.tipMgr.addTip(tip);
			return true;
		}
		
		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.stateMachine.changeState(Global.getState(PROtherKongState.class));
	}

}
