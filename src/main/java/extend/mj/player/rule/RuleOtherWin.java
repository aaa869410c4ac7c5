/*
 * Decides whether a player can win on another player's discard by building a WinCard from the hand
 * plus room.activeCard. On success it adds a WIN tip whose winType records whether the check was
 * forced, and action copies that winType onto the player before entering PROtherWinState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PROtherWinState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.WinCard;

/**
 * 判断玩家能否胡别人打出来的牌（包括抢杠胡)
 */
@SuppressWarnings("unused")
public class RuleOtherWin implements IRuleBase{

	@Override
	public boolean condition(EXPlayer player) {
		
		// forceCheckWin overrides both louhu and the room's dianpao and hz_hu switches; without
		// it, a louhu player cannot win here.
		if(!player.forceCheckWin && player.louhu)return false;
		
		EXRoom room = player.getRoom();
		
		ITObject config = room.config;
		
		boolean hz_hu = config.getBoolean("hz_hu");
		
		// Without a forced check, winning on a discard needs either dianpao or hz_hu set in the
		// room config.
		if(!player.forceCheckWin && !config.getBoolean("dianpao") && !hz_hu) {
			return false;
		}
		
		boolean qidui= config.getBoolean("qidui");
		int activeCard = room.activeCard;
		boolean laizi = room.config.getBoolean("laizi");
		WinCard win = new WinCard(player.cardInhand,room.activeCard,Config.HONGZHONG,laizi,qidui);
		// Under hz_hu, a hand holding any red dragon cannot win off a discard.
		if(hz_hu && win.zhong_count>0)return false;
		
		// The seven-pairs test runs first, and tryWin runs only if checkQidui fails.
		if (win.checkQidui() || win.tryWin(room)) {
			ITArray opcard = TArray.newInstance();
			opcard.addInt(activeCard);
			Tip tip = new Tip(room.activeCard, opcard, RuleWeight.WIN, this, RuleWeight.TYPE_WIN);
			// A forced check gives winType 1 and a normal one gives 0; action later hands this
			// value to player.winType.
			tip.winType = player.forceCheckWin?1:0;
			player.tipMgr.addTip(tip);
			return true;
		}
		
		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.winType = tip.winType;
		player.stateMachine.changeState(Global.getState(PROtherWinState.class));
	}

}
