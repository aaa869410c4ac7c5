/*
 * Checks whether the player's current hand is a self-drawn win and, if so, adds a SELF_WIN tip,
 * which is weighted 16 against 8 for a win on a discard. Choosing the tip enters PRSelfWinState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRSelfWinState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.WinCard;

/**
 * 判断玩家能否自摸胡
 *
 */
public class RuleSelfWin implements IRuleBase {

	@Override
	public boolean condition(EXPlayer player) {
		ITObject config = player.room.config;
		boolean qidui= config.getBoolean("qidui");
		
		boolean laizi = config.getBoolean("laizi");
		// Uses the WinCard constructor without an active card, so only cardInhand is tested.
		WinCard win = new WinCard(player.cardInhand,Config.HONGZHONG,laizi,qidui);
		
		// The seven-pairs check runs first, and tryWin runs only if it fails.
		if(win.checkQidui() || win.tryWin(player.getRoom())) {
			ITArray opcard = TArray.newInstance();
			// The tip names player.drawCard as its card, not a card taken from the win check.
			opcard.addInt(player.drawCard);
			Tip hutip = new Tip(player.drawCard, opcard, RuleWeight.SELF_WIN, this, RuleWeight.TYPE_WIN);
			player.tipMgr.addTip(hutip);
			return true;
		}

		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.stateMachine.changeState(Global.getState(PRSelfWinState.class));
	}

}
