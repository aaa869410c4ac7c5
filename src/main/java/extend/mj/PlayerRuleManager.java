/*
 * Groups the player's rule checks by situation and moves the player's state machine after running
 * a group. The constructor fills ruleMap with an ordered list of IRuleBase checks for each
 * situation key, and fills tipMap with the tip state to enter when any check in that list matches.
 * condition runs every rule in one list, and each rule may add tips to the player's tipMgr. If any
 * rule matched, the player changes to that key's tip state; if none matched and tonextState is
 * set, the player advances to the next state.
 */
package extend.mj;

import com.game.Global;

import extend.mj.player.rule.RuleOtherKong;
import extend.mj.player.rule.RuleOtherWin;
import extend.mj.player.rule.RulePong;
import extend.mj.player.rule.RulePongKong;
import extend.mj.player.rule.RuleSelfKong;
import extend.mj.player.rule.RuleSelfWin;
import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.player.state.EXPlayerDrawTipState;
import extend.mj.player.state.EXPlayerKongWinState;
import extend.mj.player.state.EXPlayerTipState;
import extend.mj.tip.IRuleBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")
public class PlayerRuleManager {
	
	/**
	 * These are the keys shared by ruleMap and tipMap, and condition(type, ...) needs type to be
	 * one of these four.
	 */
	public static final int DRAW_RULE = 1;
	public static final int OTHER_DISCARD_RULE = 2;
	public static final int KONG_HU_RULE = 3;
	
	public static final int CHOW_PONG_DISCARD_RULE = 7;
	
	/**
	 * Both maps are filled only in the constructor, and every key in ruleMap also has an entry in
	 * tipMap.
	 */
	public HashMap<Integer, List<IRuleBase>> ruleMap = null;
	public HashMap<Integer, EXPlayerTipState> tipMap = null;
	
	public PlayerRuleManager() {
		ruleMap = new HashMap<Integer, List<IRuleBase>>();
		tipMap = new HashMap<Integer, EXPlayerTipState>();
		
		tipMap.put(DRAW_RULE, (EXPlayerDrawTipState) Global.getState(EXPlayerDrawTipState.class));
		tipMap.put(OTHER_DISCARD_RULE, (EXPlayerDisCardTipState) Global.getState(EXPlayerDisCardTipState.class));
		tipMap.put(KONG_HU_RULE, (EXPlayerKongWinState) Global.getState(EXPlayerKongWinState.class));
		// Reuses the draw tip state, so a match here leads to the same tip state as after a draw,
		// though this list holds only the two kong rules and no win rule.
		tipMap.put(CHOW_PONG_DISCARD_RULE, (EXPlayerDrawTipState) Global.getState(EXPlayerDrawTipState.class));
		
		List<IRuleBase> drawRuleList = new ArrayList<IRuleBase>();
		drawRuleList.add(new RuleSelfKong());	// 暗杠
		drawRuleList.add(new RulePongKong());
		drawRuleList.add(new RuleSelfWin());	// 自摸胡
		ruleMap.put(DRAW_RULE, drawRuleList);
		
		List<IRuleBase> otherDiscardList = new ArrayList<IRuleBase>();
		otherDiscardList.add(new RuleOtherKong());
		otherDiscardList.add(new RulePong());
		otherDiscardList.add(new RuleOtherWin());
		ruleMap.put(OTHER_DISCARD_RULE, otherDiscardList);
		
		List<IRuleBase> konghuList = new ArrayList<IRuleBase>();
		konghuList.add(new RuleOtherWin());
		ruleMap.put(KONG_HU_RULE, konghuList);
		
		List<IRuleBase> cpDiscardRuleList = new ArrayList<IRuleBase>();
		cpDiscardRuleList.add(new RuleSelfKong());
		cpDiscardRuleList.add(new RulePongKong());
		ruleMap.put(CHOW_PONG_DISCARD_RULE, cpDiscardRuleList);
	}

	/**
	 * Short form that always advances the state machine when no rule matches.
	 */
	public boolean condition(int type, EXPlayer player) {
		return condition(type, player, true);
	}
	
	public boolean condition(int type, EXPlayer player, boolean tonextState) {
		List<IRuleBase> ruleList = ruleMap.get(type);
		boolean result = false;
		for (IRuleBase rule : ruleList) {
			// The rule's condition is called before the ||, so every rule in the list runs and
			// adds its tips even after an earlier one matched; with result first, the later rules
			// would be skipped.
			result = rule.condition(player) || result;
		}
		
		if (result) {
			player.stateMachine.changeState(tipMap.get(type));
		} else if (tonextState) {
			player.stateMachine.toNextState();
		}
		
		return result;
	}
}
