/*
 * Finds concealed kongs by counting each card in the hand with Util.getCardNumMap. It adds a
 * TYPE_SELF_KONG tip for every card other than the red dragon that is held four or more times, so
 * one call can add several tips.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRSelfKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

import java.util.Map;

/**
 * 判断玩家能否正常杠牌(暗杠)
 * 
 */

@SuppressWarnings("unused")
public class RuleSelfKong implements IRuleBase {

	@Override
	public boolean condition(EXPlayer player) {
		
		// Entrusted players are offered no concealed kong.
		if(player.isEntrust())return false;
		
		Map<Integer, Integer> cardMap = Util.getCardNumMap(player.cardInhand);
		boolean result = false;

		for (Map.Entry<Integer, Integer> entry : cardMap.entrySet()) {
			int card = entry.getKey();
			
			// Red dragons are never konged, however many are held.
			if(card==Config.HONGZHONG)
				continue;
			
			int num = entry.getValue();
			// For example, a hand with four 105 and four 203 gives two tips and returns true,
			// while three of a card gives none.
			if (num >= 4) {
				ITArray opcard = TArray.newInstance();
				opcard.addInt(card);
				Tip tip = new Tip(card, opcard, RuleWeight.KONG, this, RuleWeight.TYPE_SELF_KONG);
				player.tipMgr.addTip(tip);
				result = true;
			}
		}

		return result;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.stateMachine.changeState(Global.getState(PRSelfKongState.class));
	}
}
