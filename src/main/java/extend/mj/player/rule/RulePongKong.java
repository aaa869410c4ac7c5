/*
 * Looks for cards in the hand that match an existing pong so they can be added to it as a kong. It
 * adds one KONG-weighted TYPE_PONG_KONG tip per match, and action then enters PRPongKongState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRPongKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

/**
 * 判断玩家能否延杠(碰杠)
 */
public class RulePongKong implements IRuleBase {

	@Override
	public boolean condition(EXPlayer player) {
		boolean result = false;
		if(player.isEntrust())return false;
		
		// Cards listed in notPongKongList are skipped, and conditionCard is called before the ||
		// so every card is checked even after a match.
		for (int card : player.cardInhand) {
			if(player.notPongKongList.contains(card))
				continue;
			result = conditionCard(player, card) || result;
		}
		
		return result;
	}

	/**
	 * Compares the card with pong[0], the first card stored in each pong group; it stops at the
	 * first matching group and returns true.
	 */
	public boolean conditionCard(EXPlayer player, int card) {
		for (int[] pong : player.pongGroup) {
			if (card == pong[0]) {
				ITArray opcard = TArray.newInstance();
				opcard.addInt(card);
				Tip tip = new Tip(card, opcard, RuleWeight.KONG, this, RuleWeight.TYPE_PONG_KONG);
				player.tipMgr.addTip(tip);
				return true;
			}
		}
		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.stateMachine.changeState(Global.getState(PRPongKongState.class));
	}
}
